/*
 * Click action for help dialog entries, where index chooses one of six destinations. apply2 logs
 * an analytics event tagged with host.source. It then builds an ACTION_VIEW intent for the chosen
 * URI and hands it to IntentLauncher together with the provider's activity. It returns Unit. Each
 * instance fixes its destination at construction, so one object per link is created and reused as
 * a click callback.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import kotlin.Unit;

public final class HelpLinkAction extends BaseEnum implements CodeHolder {
    /**
     * Supplies the activity used to launch each intent; it is read at click time, not at
     * construction.
     */
    public final ActivityProvider activityProvider;
    /**
     * Only its source field is used, as the first argument to every analytics event.
     */
    public final HelpDialogListener host;
    /**
     * Values 0 to 4 select specific entries; every other value, including negatives, falls through
     * to the bug-report entry.
     */
    public final int index;

    public HelpLinkAction(HelpDialogListener host, ActivityProvider activityProvider, int index) {
        super(1);
        this.index = index;
        this.host = host;
        this.activityProvider = activityProvider;
    }

    @Override
    public final Object apply2(Object obj) {
        // Every branch has the same shape: event name first, then the intent. Adding a destination
        // means adding a case here with its own event name and URI.
        switch (this.index) {
            // Lists existing feature requests.
            case 0: {
                View view = (View) obj;
                Analytics.logEvent(this.host.source, "help_dialog_request_feature_show_all");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://github.com/example-org/app-issues/issues?q=is%3Aissue+-label%3Abug"));
                IntentLauncher.startActivity(this.activityProvider.activity, intent, null);
                break;
            }
            // Opens the help article on feature requests.
            case 1: {
                View view = (View) obj;
                Analytics.logEvent(this.host.source, "help_dialog_request_feature_open_issue");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://help.app.example/article/44-feature-requests"));
                IntentLauncher.startActivity(this.activityProvider.activity, intent, null);
                break;
            }
            // Shows more how-to articles.
            case 2: {
                View view = (View) obj;
                Analytics.logEvent(this.host.source, "help_dialog_how_to_more");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://help.app.example/category/22-how-tos"));
                IntentLauncher.startActivity(this.activityProvider.activity, intent, null);
                break;
            }
            // Shows more articles about the pro tier.
            case 3: {
                View view = (View) obj;
                Analytics.logEvent(this.host.source, "help_dialog_pro_more");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://help.app.example/category/87-pro"));
                IntentLauncher.startActivity(this.activityProvider.activity, intent, null);
                break;
            }
            // Lists existing bug reports.
            case 4: {
                View view = (View) obj;
                Analytics.logEvent(this.host.source, "help_dialog_report_show_all");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://github.com/example-org/app-issues/issues?q=is%3Aissue+label%3Abug"));
                IntentLauncher.startActivity(this.activityProvider.activity, intent, null);
                break;
            }
            // Opens a new bug report form with the bug label already set.
            default: {
                View view = (View) obj;
                Analytics.logEvent(this.host.source, "help_dialog_report_bug_open_issue");
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://github.com/example-org/app-issues/issues/new?assignees=&labels=bug&projects=&template=bug_report.yaml"));
                IntentLauncher.startActivity(this.activityProvider.activity, intent, null);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
