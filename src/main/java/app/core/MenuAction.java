package app.core;

import android.content.Context;
import android.view.View;
import kotlin.coroutines.Continuation;

/**
 * A menu's action: its title, whether it can be used, what it loads before it shows,
 * and what a click on it does.
 */
public abstract class MenuAction {
    public final String title;

    public MenuAction(int kind, String title) {
        this.title = title;
    }

    public abstract boolean isEnabled();

    /** suspend fun load(context): what the action shows, loaded before it is shown. */
    public abstract Object load(Context context, Continuation continuation);

    public abstract void onClick(ActionHost host, ActionAdapter adapter, View anchorView);
}
