package app.core;

import android.graphics.drawable.Drawable;

/**
 * An entry that shows a drawable in a style.
 */
public abstract class BaseEntry {
    public abstract Style getStyle();

    public abstract Drawable getDrawable();
}
