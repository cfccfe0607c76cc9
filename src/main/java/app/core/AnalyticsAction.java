package app.core;

import android.app.Activity;
import android.view.View;
import bitpit.launcher.R;
import kotlin.Unit;

/**
 * The advanced screen's analytics item: a dialog where the user chooses whether usage analytics
 * are shared; OK stores the choice. id is the body's number in its compiled group.
 */
final class AnalyticsAction extends BaseEnum implements CodeHolder {
    final int id;
    final AdvancedPreferenceScreen screen;

    AnalyticsAction(int id, AdvancedPreferenceScreen screen) {
        super(1);
        this.id = id;
        this.screen = screen;
    }

    @Override
    public Object apply2(Object view) {
        SettingsHelper settings = screen.settings;
        DialogBuilder builder = new DialogBuilder((Activity) ((View) view).getContext());
        builder.setTitle(builder.context.getText(R.string.dialog_analytics_title));
        DialogBuilders.addChoice(builder, SettingsHelper.KEY_ANALYTICS_ENABLED, builder.context.getText(R.string.dialog_analytics_share),
                null, null, settings.isAnalyticsEnabled(), 12);
        CodeHolder save = clicked -> {
            settings.setAnalyticsEnabled(builder.choices.get(0).checked);
            return Unit.INSTANCE;
        };
        DialogBuilders.addButton(builder, builder.context.getText(android.R.string.ok), save, 0);
        builder.show();
        return Unit.INSTANCE;
    }
}
