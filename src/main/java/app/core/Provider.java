package app.core;

/**
 * Builds its Service once, when it is made, and keeps it in value.
 */
public final class Provider {
    public final Service value;

    public Provider(Config config) {
        this.value = new Service(config);
    }
}
