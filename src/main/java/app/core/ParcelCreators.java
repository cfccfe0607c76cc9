/*
 * Rebuilds a LabeledStringList or a SpanConfig from a parcel in ParcelWriter's field format.
 * createFromParcel checks the object header and works out where the object ends. It then reads
 * fields up to that point and moves to each field's end with setDataPosition, so a field it skips
 * or reads short leaves the next field's position intact. newArray gives the typed array for the
 * same kind.
 */
package app.core;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reads back what ParcelWriter wrote; kind picks the class: 18 LabeledStringList, 25 SpanConfig.
 * Fields that the class doesn't know are skipped.
 */
public final class ParcelCreators implements Parcelable.Creator {
    public final int kind;

    public ParcelCreators(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        int header = parcel.readInt();
        // The low 16 bits are the field id, and only the object id is accepted here.
        if ((header & 0xFFFF) != 20293) {
            throw new BadParcelableException("Expected an object header, got 0x" + Integer.toHexString(header));
        }
        int end = fieldEnd(parcel, header);
        ArrayList<String> values = null;
        String label = null;
        int enabled = 0;
        int start = 0;
        int stop = 0;
        while (parcel.dataPosition() < end) {
            int field = parcel.readInt();
            int next = fieldEnd(parcel, field);
            int id = field & 0xFFFF;
            // Id 1 is a string list for kind 18 but an int flag otherwise, so this check must come
            // before the plain id 1 branch.
            if (id == 1 && kind == 18) {
                values = parcel.createStringArrayList();
            } else if (id == 1) {
                enabled = parcel.readInt();
            } else if (id == 2) {
                label = parcel.readString();
            } else if (id == 3) {
                start = parcel.readInt();
            } else if (id == 4) {
                stop = parcel.readInt();
            }
            // For example, a field with size 8 read as one 4-byte int still ends 4 bytes further
            // on.
            parcel.setDataPosition(next);
        }
        // A field whose stated size runs past the object's end leaves the position beyond end,
        // which stops the loop and lands here.
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("Read past the object's end " + end);
        }
        // Fields that never arrived keep their defaults: null label and values, 0 start and stop,
        // and enabled false.
        return kind == 18 ? new LabeledStringList(label, values) : new SpanConfig(start, stop, label, enabled != 0);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 18 ? new LabeledStringList[size] : new SpanConfig[size];
    }

    // Reads the size that follows the field header, and returns where the field's data ends.
    private static int fieldEnd(Parcel parcel, int header) {
        // A header of 0x00040003 gives size 4 directly, while 0xFFFF0003 takes the size from the
        // next int.
        int size = header >>> 16 == 0xFFFF ? parcel.readInt() : header >>> 16;
        return parcel.dataPosition() + size;
    }
}
