package app.core;

import androidx.datastore.preferences.protobuf.yL3CiHd39EZzNyJpJ0Gn60P;

/**
 * Holds a preferences protobuf message.
 */
public abstract class ProtoHolder {
    public final yL3CiHd39EZzNyJpJ0Gn60P source;

    protected ProtoHolder(yL3CiHd39EZzNyJpJ0Gn60P source) {
        this.source = source;
    }
}
