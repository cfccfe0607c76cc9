package app.core;

import android.app.Activity;
import android.view.View;
import bitpit.launcher.R;
import kotlin.Unit;

/**
 * The advanced screen's items that lead on, run with the clicked view: 1 shows the changelog
 * dialog (DialogContinuation label 0, with the provider's rows), 0 restarts the launcher's home screen.
 */
final class NavAction extends BaseEnum implements CodeHolder {
    final AdvancedPreferenceScreen screen;
    final int id;

    NavAction(AdvancedPreferenceScreen screen, int id) {
        super(1);
        this.screen = screen;
        this.id = id;
    }

    @Override
    public Object apply2(Object arg) {
        View view = (View) arg;
        if (id == 1) {
            DialogBuilder builder = new DialogBuilder((Activity) view.getContext());
            new DialogContinuation(screen.changelogProvider.getItems(), screen, view, 0).apply2(builder);
            DialogBuilders.applyDefaults(builder);
            builder.show();
        } else {
            screen.launcherHelper.restart(view);
        }
        return Unit.INSTANCE;
    }
}
