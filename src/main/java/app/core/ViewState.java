/*
 * Mutable holder for a view plus its size, gravity, alignment and padding values.
 */
package app.core;

import android.view.View;

public final class ViewState {
    public View view;
    public int width, height, gravity, alignment, paddingStart, paddingEnd;
}
