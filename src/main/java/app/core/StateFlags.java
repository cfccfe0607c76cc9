package app.core;

/**
 * Whether a state is set, and whether it is locked.
 */
public final class StateFlags {
    private final boolean set;
    private final boolean locked;

    public StateFlags(boolean set, boolean locked) {
        this.set = set;
        this.locked = locked;
    }

    public boolean isSet() {
        return set;
    }

    public boolean isLocked() {
        return locked;
    }
}
