package app.core;

import android.content.Context;
import android.graphics.Color;

/**
 * size colours that tell illustration parts apart: hues spread evenly around the colour wheel,
 * starting at the theme's accent colour.
 */
public final class ColorPalette {
    public final int size;

    public ColorPalette(int size) {
        this.size = size;
    }

    public PaletteColor get(Context context, int index) {
        float[] hsv = new float[3];
        Color.colorToHSV(ParcelWriter.resolveColor(context, android.R.attr.colorAccent, null, 6), hsv);
        hsv[0] = (hsv[0] + 360f * index / size) % 360f;
        return new PaletteColor(Color.HSVToColor(hsv));
    }
}
