package app.core;

/**
 * A flag that a lambda sets for its caller to read.
 */
public final class FlagHolder {
    public boolean flag;
}
