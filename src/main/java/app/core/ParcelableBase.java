package app.core;

import android.os.Parcelable;

/**
 * Base of the classes that write themselves to a parcel as fields under an object header (see
 * ParcelWriter).
 */
public abstract class ParcelableBase implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
