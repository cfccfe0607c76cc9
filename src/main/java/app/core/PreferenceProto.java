package app.core;

public final class PreferenceProto extends ProtoHolder {
    /**
     * Passes the source unchanged to ProtoHolder.
     */
    public PreferenceProto(androidx.datastore.preferences.protobuf.yL3CiHd39EZzNyJpJ0Gn60P source) {
        super(source);
    }
}
