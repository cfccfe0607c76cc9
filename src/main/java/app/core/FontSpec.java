/*
 * Holds a font's family name, style name and asset path; the constructor leaves typeface null, and
 * it can be assigned afterwards.
 */
package app.core;

import android.graphics.Typeface;

public final class FontSpec {
    public final String familyName;
    public final String styleName;
    public Typeface typeface;

    public FontSpec(String str, String str2, String str3) {
        this.familyName = str;
        this.styleName = str2;
        this.assetPath = str3;
    }

    public final String assetPath;
}
