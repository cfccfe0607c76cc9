package app.core;

import android.content.Context;
import android.text.SpannableStringBuilder;

public final class ResourceText {
    private ResourceText() {
    }

    /**
     * Joins the given parts with the separator string: the two string resources (0 for none), then
     * the two texts (null for none).
     */
    public static CharSequence join(Context context, int separatorRes, int firstRes, int secondRes,
            Object first, Object second, int mask) {
        SpannableStringBuilder joined = new SpannableStringBuilder();
        CharSequence separator = context.getText(separatorRes);
        for (Object part : new Object[] {firstRes != 0 ? context.getText(firstRes) : null,
                secondRes != 0 ? context.getText(secondRes) : null, first, second}) {
            if (part == null) {
                continue;
            }
            if (joined.length() > 0) {
                joined.append(separator);
            }
            joined.append(part instanceof CharSequence ? (CharSequence) part : String.valueOf(part));
        }
        return joined;
    }
}
