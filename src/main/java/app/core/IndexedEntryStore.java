/*
 * Keeps entries grouped by their group number, with groups kept in first-insertion order and the
 * entries within a group sorted by index.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Objects;
import java.util.TreeMap;

public final class IndexedEntryStore {

    public final LinkedHashMap<Integer, TreeMap<Integer, IndexedEntry>> groups;

    public IndexedEntryStore() {
        groups = new LinkedHashMap<>();
    }

    /**
     * Builds a new outer map holding source.entries' mappings, so a group added here later does
     * not appear in the source's map.
     */
    public IndexedEntryStore(EntryStoreSource source) {
        groups = new LinkedHashMap<>(source.entries);
    }

    public void addEntries(IndexedEntry... entries) {
        for (IndexedEntry entry : entries) {
            // A group's TreeMap is created on its first entry; for example, entries (group 2,
            // index 5) then (group 2, index 1) give {2: {1, 5}}.
            TreeMap<Integer, IndexedEntry> group =
                groups.computeIfAbsent(entry.group, __ -> new TreeMap<>());

            // A duplicate index is replaced by the new entry.
            if (group.containsKey(entry.index)) {
                Objects.toString(group.get(entry.index));
                entry.toString();
            }

            group.put(entry.index, entry);
        }
    }

}
