/*
 * Parcelable value holding a label, an enabled flag and start and end indices. The constructor
 * turns start and end codes into zero-based indices. writeToParcel writes enabled, label, start
 * and end under field ids 1 to 4 inside one header block. The enabled flag is written as an int.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class SpanConfig extends ParcelableBase {
   public static final Parcelable.Creator<SpanConfig> CREATOR = new ParcelCreators(25);
   public final int endIndex;
   public final boolean enabled;
   public final String label;
   public final int startIndex;

   public SpanConfig(int startCode, int endCode, String label, boolean enabled) {
      this.enabled = enabled;
      this.label = label;
      // AppContainer.ordinalOf minus one: a code whose ordinal is 1 gives index 0.
      this.startIndex = AppContainer.ordinalOf(startCode) - 1;
      this.endIndex = AppContainer.ordinalOf(endCode) - 1;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = ParcelWriter.beginHeader(parcel, 20293);
      // Each int field is preceded by writeHeader with its field id and 4.
      ParcelWriter.writeHeader(parcel, 1, 4);
      parcel.writeInt(this.enabled ? 1 : 0);
      ParcelWriter.writeString(parcel, 2, this.label);
      ParcelWriter.writeHeader(parcel, 3, 4);
      parcel.writeInt(this.startIndex);
      ParcelWriter.writeHeader(parcel, 4, 4);
      parcel.writeInt(this.endIndex);
      // Closes the block opened at start, so it must come after every field is written.
      ParcelWriter.finishHeader(parcel, start);
   }
}
