package app.core;

import android.view.View;
import kotlin.Unit;

/**
 * The advanced screen's system-page items, run with the clicked view: 1 opens the launcher's app
 * info, 0 asks to uninstall it.
 */
final class ToolAction extends BaseEnum implements CodeHolder {
    final AdvancedPreferenceScreen screen;
    final int id;

    ToolAction(AdvancedPreferenceScreen screen, int id) {
        super(1);
        this.screen = screen;
        this.id = id;
    }

    @Override
    public Object apply2(Object view) {
        if (id == 1) {
            screen.launcherHelper.showAppInfo((View) view);
        } else {
            screen.launcherHelper.uninstall((View) view);
        }
        return Unit.INSTANCE;
    }
}
