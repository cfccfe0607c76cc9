package app.core;

/**
 * The boxed result of a suspend call whose value is itself a result.
 */
public final class SuspendWrapper {
    public final Object value;

    public SuspendWrapper(Object value) {
        this.value = value;
    }
}
