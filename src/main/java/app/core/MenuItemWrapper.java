package app.core;

import android.content.Context;
import android.widget.ImageButton;

/**
 * A toolbar's overflow button. A touch that drags off it opens the overflow menu and carries on
 * in it.
 */
public final class MenuItemWrapper extends ImageButton {
    public final DropState state;

    public MenuItemWrapper(Context context, DropState state) {
        super(context);
        this.state = state;
        setOnTouchListener(new ActionMenuItemAdapter(this, this));
    }
}
