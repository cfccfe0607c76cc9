package app.core;

/**
 * What a PagerHost builds: the host and the parameters it was built with.
 */
public final class BuiltInstance {
    public final PagerHost host;
    public final Object parameters;

    public BuiltInstance(PagerHost host, Object parameters) {
        this.host = host;
        this.parameters = parameters;
    }
}
