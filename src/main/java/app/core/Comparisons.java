package app.core;

import java.time.Instant;
import kotlin.comparisons.ComparisonsKt;

/**
 * Comparison as Kotlin's compareValues makes it (a null comes first).
 */
final class Comparisons {
    private Comparisons() {
    }

    static int compare(Instant a, Instant b) {
        return ComparisonsKt.compareValues(a, b);
    }
}
