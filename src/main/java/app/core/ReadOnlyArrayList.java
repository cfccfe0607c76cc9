/*
 * Shows only the first count slots of the array. get checks the index against count rather than
 * the array length, and toList copies that prefix.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A read-only list over the first count elements of an array.
 */
public final class ReadOnlyArrayList implements ReadOnlyList, IndexedList {
    public final Object[] elements;
    public final int count;

    public ReadOnlyArrayList(Object[] elements, int count) {
        this.elements = elements;
        this.count = count;
    }

    @Override
    public Object get(int index) {
        // With 10 slots and count 3, get(5) throws even though slot 5 exists.
        if (index < 0 || index >= count) {
            throw new IndexOutOfBoundsException("index: " + index + ", size: " + count);
        }
        return elements[index];
    }

    @Override
    public int size() {
        return count;
    }

    @Override
    public Object getElement(int index) {
        return get(index);
    }

    @Override
    public ReadOnlyList asRandomAccess() {
        return new ListWrapper(this);
    }

    @Override
    public List toList() {
        // The new ArrayList can be changed without touching elements.
        return new ArrayList(Arrays.asList(elements).subList(0, count));
    }
}
