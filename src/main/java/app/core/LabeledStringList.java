/*
 * Holds a label paired with a list of strings and writes both into a Parcel as a single object,
 * wrapping the fields in an outer header.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class LabeledStringList extends ParcelableBase {
    public static final Parcelable.Creator<LabeledStringList> CREATOR = new ParcelCreators(18);
    public final List values;
    public final String label;

    public LabeledStringList(String label, ArrayList list) {
        this.values = list;
        this.label = label;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Object header; field 1 holds the string list, field 2 the label.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        List list = this.values;
        // When the list is null, field 1 is skipped entirely, so a reader must treat it as
        // optional.
        if (list != null) {
            int listPosition = ParcelWriter.beginHeader(parcel, 1);
            parcel.writeStringList(list);
            ParcelWriter.finishHeader(parcel, listPosition);
        }
        ParcelWriter.writeString(parcel, 2, this.label);
        // Finishing the outer header must come last so it encloses both fields.
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
