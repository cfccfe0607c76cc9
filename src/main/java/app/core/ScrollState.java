package app.core;

/**
 * Whether a list panel has had its first scroll callback.
 */
public final class ScrollState {
    public boolean initialized;
}
