/*
 * Exposes one static call that forwards an anchor view, a vertical offset and the
 * bottom-decorations choice to PopupWindow.getMaxAvailableHeight and returns that window's result.
 */
package app.core;

import android.view.View;
import android.widget.PopupWindow;

public abstract class PopupHeightHelper {

    public static int getMaxAvailableHeight(PopupWindow popupWindow, View anchor,
            int yOffset, boolean ignoreBottomDecorations) {
        return popupWindow.getMaxAvailableHeight(anchor, yOffset, ignoreBottomDecorations);
    }

}
