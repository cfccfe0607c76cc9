/*
 * Checks that LabeledStringList and SpanConfig come back unchanged after a write to and read from
 * a Parcel, including a null list, a null label and a false flag. It also checks that a parcel
 * holding only a bare int is rejected with BadParcelableException. roundTrip writes the object and
 * then a marker string, rewinds, and reads the object with the given creator. It then reads the
 * marker, so a creator that reads too few or too many bytes fails the marker check.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SafeParcelTest {

    /**
     * The caller pairs each value with its own CREATOR; nothing here checks that T matches the
     * type that was written.
     */
    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.writeString("after");
            // Rewinds to the first byte the object wrote; without this, createFromParcel would
            // start reading after the marker.
            parcel.setDataPosition(0);
            T back = creator.createFromParcel(parcel);
            // The object ends where its header says: what follows it is read as written.
            assertEquals("after", parcel.readString());
            return back;
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even when the marker
            // assertion fails.
            parcel.recycle();
        }
    }

    @Test
    public void labeledStringListAndSpanConfigComeBackFromTheirParcels() {
        LabeledStringList fruits = roundTrip(new LabeledStringList("fruits", new ArrayList<>(List.of("apple", "pear"))), LabeledStringList.CREATOR);
        assertEquals("fruits", fruits.label);
        assertEquals(List.of("apple", "pear"), fruits.values);
        // A null list must come back as null, not as an empty list.
        LabeledStringList empty = roundTrip(new LabeledStringList("none", null), LabeledStringList.CREATOR);
        assertEquals("none", empty.label);
        assertNull(empty.values);

        SpanConfig bold = roundTrip(new SpanConfig(2, 5, "bold", true), SpanConfig.CREATOR);
        assertEquals(2, bold.startIndex);
        assertEquals(5, bold.endIndex);
        assertEquals("bold", bold.label);
        assertTrue(bold.enabled);
        // All-default values, so a false flag can't be read back as true.
        assertFalse(roundTrip(new SpanConfig(0, 0, null, false), SpanConfig.CREATOR).enabled);

        // A bare int with no object before it, which the creator must refuse.
        Parcel notAnObject = Parcel.obtain();
        notAnObject.writeInt(7);
        notAnObject.setDataPosition(0);
        assertThrows(BadParcelableException.class, () -> SpanConfig.CREATOR.createFromParcel(notAnObject));
        notAnObject.recycle();
    }
}
