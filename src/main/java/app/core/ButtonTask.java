package app.core;

import android.view.View;
import kotlin.Unit;

/**
 * The restricted-settings dialog's "read article" button: opens the article on the clicked view's
 * context.
 */
public final class ButtonTask extends BaseEnum implements CodeHolder {
    public ButtonTask(int arity, int caseId, Object captured) {
        super(arity);
    }

    @Override
    public Object apply2(Object view) {
        UrlOpener.openUrl(((View) view).getContext(), "https://help.app.example/article/restricted-settings");
        return Unit.INSTANCE;
    }
}
