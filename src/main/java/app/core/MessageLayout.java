package app.core;

/**
 * How a protobuf-lite message lays out its fields: its default instance, the encoded field info,
 * and the objects that the info refers to.
 */
public final class MessageLayout {
    public final ValueSource defaultInstance;
    public final String info;
    public final Object[] objects;

    public MessageLayout(ValueSource defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }
}
