package app.core;

/**
 * One entry of an EntryCollection.
 */
public final class CollectionEntry {
}
