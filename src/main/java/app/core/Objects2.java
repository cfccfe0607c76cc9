package app.core;

/**
 * Equality as Kotlin's == makes it: both null, or equal.
 */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean equals(Object a, Object b) {
        return java.util.Objects.equals(a, b);
    }
}
