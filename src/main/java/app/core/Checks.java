/*
 * Each check throws an exception with no message when its condition fails, and otherwise returns
 * quietly.
 */
package app.core;

/**
 * Precondition checks.
 */
public final class Checks {
    private Checks() {
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void require(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Returns value itself, so a call can wrap an expression in place.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
