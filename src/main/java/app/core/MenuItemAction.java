/*
 * Shows a content view in a popup window dropped below its anchor view; isShowing and dismiss go
 * straight to that window.
 */
package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A menu popup: its content in a window dropped down from its anchor.
 */
public final class MenuItemAction implements ShowablePopup {
    public final View anchor;
    public final PopupWindow window;

    public MenuItemAction(View anchor, View content) {
        this.anchor = anchor;
        // WRAP_CONTENT in both directions lets the window take the measured size of its content.
        this.window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void show() {
        window.showAsDropDown(anchor);
    }

    @Override
    public boolean isShowing() {
        return window.isShowing();
    }

    @Override
    public void dismiss() {
        window.dismiss();
    }
}
