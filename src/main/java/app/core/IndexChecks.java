package app.core;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's index-overflow error for indexed loops over collections.
 */
final class IndexChecks {
    private IndexChecks() {
    }

    static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
