package app.core;

import java.util.List;

/**
 * A list that is read, not changed: its size, its elements by index, and copies.
 */
public interface ReadOnlyList {
    int size();

    /** The same as size, under the name Kotlin's compiled lists use. */
    default int getSize() {
        return size();
    }

    Object get(int index);

    Object getElement(int index);

    ReadOnlyList asRandomAccess();

    List toList();
}
