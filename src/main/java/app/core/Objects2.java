package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's equality of two values, either of which may be null.
 */
public final class Objects2 {
    private Objects2() {
    }

    public static boolean equals(Object a, Object b) {
        return Intrinsics.areEqual(a, b);
    }
}
