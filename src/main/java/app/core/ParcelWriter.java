package app.core;

import android.content.Context;
import android.os.Parcel;
import android.util.TypedValue;

/**
 * Writes objects to a parcel as numbered fields. Each field starts with a header int: the field id
 * in the low 16 bits and the size in bytes in the high 16 bits, or 0xFFFF there and the size in the
 * next int. An object is a field too (id 20293) whose data holds its fields.
 */
public final class ParcelWriter {
    private ParcelWriter() {
    }

    /** Starts a field of a size still unknown; returns where its data starts, for finishHeader. */
    public static int beginHeader(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Writes the size of the field whose data starts at start and ends here. */
    public static void finishHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    /** Writes the header of a field of a known size. */
    public static void writeHeader(Parcel parcel, int id, int size) {
        if (size >= 0xFFFF) {
            parcel.writeInt(0xFFFF0000 | id);
            parcel.writeInt(size);
        } else {
            parcel.writeInt(size << 16 | id);
        }
    }

    /** Writes a string field; a null string writes no field. */
    public static void writeString(Parcel parcel, int id, String value) {
        if (value != null) {
            int start = beginHeader(parcel, id);
            parcel.writeString(value);
            finishHeader(parcel, start);
        }
    }

    /**
     * The colour that the context's theme gives attr, 0 when the theme has none. value, when given,
     * receives the resolved attribute; mask is Kotlin's default-argument mask.
     */
    public static int resolveColor(Context context, int attr, TypedValue value, int mask) {
        TypedValue out = value != null ? value : new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, out, true)) {
            return 0;
        }
        return out.resourceId != 0 ? context.getColor(out.resourceId) : out.data;
    }
}
