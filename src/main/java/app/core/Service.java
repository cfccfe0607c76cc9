package app.core;

/**
 * The single instance that a Provider builds.
 */
public final class Service {
    public final Config config;

    public Service(Config config) {
        this.config = config;
    }
}
