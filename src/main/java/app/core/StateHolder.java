package app.core;

/** Holds one value that a callback stores for its caller to read. */
public final class StateHolder {
    public Object value;
}
