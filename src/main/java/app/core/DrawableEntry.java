/*
 * Immutable entry that pairs a drawable and style with an index, callback, label and enabled and
 * visible flags. Equality and hashing cover all seven fields.
 */
package app.core;

import android.graphics.drawable.Drawable;

import java.util.Objects;

public final class DrawableEntry extends BaseEntry {
    public final Drawable drawable;
    public final Style style;
    public final int index;
    public final Callback callback;
    public final String label;
    public final boolean enabled;
    public final boolean visible;

    public DrawableEntry(Drawable drawable, Style style, int index, Callback callback, String label, boolean enabled, boolean visible) {
        this.drawable = drawable;
        this.style = style;
        this.index = index;
        this.callback = callback;
        this.label = label;
        this.enabled = enabled;
        this.visible = visible;
    }

    @Override
    public final Style getStyle() {
        return style;
    }

    @Override
    public final Drawable getDrawable() {
        return drawable;
    }

    /**
     * Compares every field; Objects.equals lets the reference fields be null on either side
     * without throwing.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof DrawableEntry) {
            DrawableEntry other = (DrawableEntry) obj;
            return Objects.equals(drawable, other.drawable) && Objects.equals(style, other.style) && index == other.index && Objects.equals(callback, other.callback) && Objects.equals(label, other.label) && enabled == other.enabled && visible == other.visible;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The drawable and style are hashed without null checks, so both must be non-null before
        // hashCode is called.
        int h = drawable.hashCode() * 31;
        // Each step multiplies the running total by 31 and adds the next field's hash; a null
        // callback or label adds 0, and the flags add 1231 for true and 1237 for false, matching
        // Boolean.hashCode.
        return (((((((((h + style.hashCode()) * 31) + Bits.hash(index)) * 31) + (callback != null ? callback.hashCode() : 0)) * 31) + (label != null ? label.hashCode() : 0)) * 31) + (enabled ? 1231 : 1237)) * 31 + (visible ? 1231 : 1237);
    }
}
