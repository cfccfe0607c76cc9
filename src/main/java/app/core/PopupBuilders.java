package app.core;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The popup calls as the lambdas make them; the trailing int is Kotlin's default-argument mask.
 */
public final class PopupBuilders {
    private PopupBuilders() {
    }

    /** Adds a line of text; small text is a hint's size. */
    public static void addText(PopupBuilder popup, CharSequence text, boolean small, boolean selectable, int mask) {
        popup.addText(text, small ? 14 : 16, Color.DKGRAY).setTextIsSelectable(selectable);
    }

    /** Adds an item showing label and icon; the other arguments are not shown. */
    public static void addItem(PopupBuilder popup, Object value, CharSequence label, Object subtitle, Drawable icon,
            Object endIcon, Object badge, boolean checked, boolean disabled, Object onLongClick, Object tag,
            int mask) {
        popup.addItem(value, label, icon);
    }
}
