/*
 * Click handler whose action code chooses between two coroutine launches: action 0 starts a
 * ThemeScreenBlock for the owning screen, and any other value packs the theme state, screen item
 * and theme reference into a SaveRequest and starts a SaveThemeBlock.
 */
package app.core;

import android.view.View;

import bitpit.launcher.savesystem.Database;

import kotlinx.coroutines.CoroutineScope;

public final class ThemeItemClickListener implements View.OnClickListener {

    public final int action;
    public final ThemeScreen owner;

    public ThemeItemClickListener(ThemeScreen owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ThemeScreen screen = owner;
                JobHelper.launch(screen.scope, null, new ThemeScreenBlock(screen, null), 3);
                break;
            default:
                ThemeScreen themeScreen = owner;
                ThemeState state = themeScreen.themeState;

                // The save job runs in the theme state's scope, not the screen scope used by
                // action 0.
                CoroutineScope coroutineScope = state.scope;
                SyncFlag flag = state.syncFlag;
                ThemeOptions themeOptions = state.options;
                Item item = themeScreen.item;
                ThemeRef themeRef = themeScreen.themeRef;
                Database database = state.database;
                ThemeStore themeStore = state.store;

                // Every field is set before the block is created and launched.
                SaveRequest params = new SaveRequest();
                params.item = item;
                params.themeRef = themeRef;
                params.syncFlag = flag;
                params.database = database;
                params.store = themeStore;
                params.scope = coroutineScope;
                params.options = themeOptions;

                JobHelper.launch(coroutineScope, null, new SaveThemeBlock(params, null), 3);
                break;
        }
    }
}
