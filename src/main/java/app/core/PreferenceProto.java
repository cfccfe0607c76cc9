/*
 * Wraps a datastore protobuf message by passing it unchanged to ProtoHolder.
 */
package app.core;

import kotlin.Unit;

public final class PreferenceProto extends ProtoHolder {
    public PreferenceProto(androidx.datastore.preferences.protobuf.GeneratedMessageLite source) {
        super(source);
    }
}
