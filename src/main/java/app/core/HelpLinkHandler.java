/*
 * Opens a help article when a view is clicked, with the article picked by the index given at
 * construction. The owner's context launches it, and every branch returns Unit.INSTANCE, so the
 * handler acts as a function with no useful result.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import kotlin.Unit;

public final class HelpLinkHandler extends BaseEnum implements CodeHolder {
    public final int index;
    public final ContextHolder owner;

    public HelpLinkHandler(ContextHolder owner, int i) {
        super(1);
        this.index = i;
        this.owner = owner;
    }

    @Override
    public final Object apply2(Object obj) {
        // Indexes 0 and 3 open the same article. Any index outside 0 to 5, negatives included,
        // falls to the default article.
        switch (this.index) {
            case 0:
                // The argument must be a View; any other type throws ClassCastException.
                View view = (View) obj;
                UrlOpener.openUrl(this.owner.context, "https://help.example/article/147-app-categorization");
                return Unit.INSTANCE;
            case 1:
                View view2 = (View) obj;
                UrlOpener.openUrl(this.owner.context, "https://help.example/article/120-digital-wellbeing-initiative");
                return Unit.INSTANCE;
            case 2:
                View view3 = (View) obj;
                // Unlike the UrlOpener branches, this one builds a VIEW intent and passes the
                // clicked view to IntentLauncher, as index 5 does too.
                IntentLauncher.launch(this.owner.context, new Intent("android.intent.action.VIEW", Uri.parse("https://help.example/article/169-anycon-voting-results")), view3);
                return Unit.INSTANCE;
            case 3:
                View view4 = (View) obj;
                UrlOpener.openUrl(this.owner.context, "https://help.example/article/147-app-categorization");
                return Unit.INSTANCE;
            case 4:
                View view5 = (View) obj;
                UrlOpener.openUrl(this.owner.context, "https://help.example/article/115-pop-ups");
                return Unit.INSTANCE;
            case 5:
                View view6 = (View) obj;
                IntentLauncher.launch(this.owner.context, new Intent("android.intent.action.VIEW", Uri.parse("https://help.example/article/149-anycons")), view6);
                return Unit.INSTANCE;
            default:
                View view7 = (View) obj;
                UrlOpener.openUrl(this.owner.context, "https://help.example/article/146-invite-terms");
                return Unit.INSTANCE;
        }
    }
}
