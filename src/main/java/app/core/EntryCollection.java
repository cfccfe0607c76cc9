package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * A collection of entries kept in insertion order.
 */
public final class EntryCollection {
    public final List entries = new ArrayList();

    public boolean remove(CollectionEntry entry) {
        return entries.remove(entry);
    }
}
