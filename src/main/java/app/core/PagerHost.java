package app.core;

/**
 * Joins a host's config, source and callbacks; build makes the instance from them.
 */
public final class PagerHost {
    public final HostConfig config;
    public final HostSource source;
    public final HostCallbacks callbacks;

    public PagerHost(HostConfig config, HostSource source, HostCallbacks callbacks, int mask) {
        this.config = config;
        this.source = source;
        this.callbacks = callbacks;
    }

    public BuiltInstance build(Object parameters) {
        return new BuiltInstance(this, parameters);
    }
}
