/*
 * Gives subclasses one preferences protobuf message, set once by the constructor.
 */
package app.core;

import androidx.datastore.preferences.protobuf.GeneratedMessageLite;
import kotlin.Unit;

/**
 * Holds a preferences protobuf message.
 */
public abstract class ProtoHolder {
    public final GeneratedMessageLite source;

    protected ProtoHolder(GeneratedMessageLite source) {
        this.source = source;
    }
}
