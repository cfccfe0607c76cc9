package app.core;

/**
 * Base of the protobuf-lite message builders: holds a message's default instance and the new
 * message being built from it.
 */
public abstract class BaseAdapter {
    public final ValueSource defaultInstance;
    public final ValueSource instance;

    protected BaseAdapter(ValueSource defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (ValueSource) defaultInstance.dispatchMethod(MethodMap.NEW_MUTABLE_INSTANCE);
    }
}
