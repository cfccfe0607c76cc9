package app.core;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's collectionSizeOrDefault: a collection's size, else the default for other iterables.
 */
public final class CollectionSizes {
    private CollectionSizes() {
    }

    public static int sizeOrDefault(Iterable<?> iterable, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(iterable, defaultSize);
    }
}
