package app.core;

import android.view.View;
import kotlin.Unit;

/**
 * The advanced screen's items that show another app, run with the clicked view: 1 the choice of
 * home app, 0 the privacy policy.
 */
final class ShowAction extends BaseEnum implements CodeHolder {
    final AdvancedPreferenceScreen screen;
    final int id;

    ShowAction(AdvancedPreferenceScreen screen, int id) {
        super(1);
        this.screen = screen;
        this.id = id;
    }

    @Override
    public Object apply2(Object view) {
        if (id == 1) {
            screen.launcherHelper.chooseLauncher((View) view);
        } else {
            UrlOpener.openUrl(((View) view).getContext(), screen.settings.privacyPolicyUrl);
        }
        return Unit.INSTANCE;
    }
}
