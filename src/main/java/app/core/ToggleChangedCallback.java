/*
 * Handles a toggle change on a settings page. For the media-player toggle it saves the new value
 * to preferences. For any other item it runs the item's action and refreshes the settings model
 * asynchronously.
 */
package app.core;

import android.view.View;
import kotlin.Unit;

public final class ToggleChangedCallback extends BaseEnum implements TriFunction {
    public final boolean isMediaPlayer;
    public final SettingsPage owner;
    public final SettingItem item;

    public ToggleChangedCallback(boolean z, SettingsPage settingsPage, SettingItem settingItem) {
        super(3);
        this.isMediaPlayer = z;
        this.owner = settingsPage;
        this.item = settingItem;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ToggleRow toggleRow = (ToggleRow) obj;
        View view = (View) obj2;
        // Unboxing throws NullPointerException if the third argument is null; the row and view are
        // cast but not otherwise used.
        boolean booleanValue = ((Boolean) obj3).booleanValue();
        if (this.isMediaPlayer) {
            HashUtil.putBoolean(this.owner.prefs, "bitpit.launcher.key.SHOW_MEDIA_PLAYER", booleanValue);
        } else {
            // This branch ignores the new toggle value: the item's action argument alone decides
            // what runs, and the model refresh is launched on the model's scope after it.
            SettingActions.perform(this.owner.actionHost, this.item.actionArgument, false, null, 4);
            SettingsModel settingsModel = this.owner.model;
            // getClass throws a NullPointerException here if the page's model is null, before
            // anything is launched.
            settingsModel.getClass();
            JobHelper.launch(settingsModel.scope, null, new ModelRefreshBlock(settingsModel, null), 3);
        }
        return Unit.INSTANCE;
    }
}
