/*
 * Walks one source object with a shared position, index, that starts at zero. The position moves
 * up by one for each element returned. The kind, fixed at construction, picks how each method
 * casts and measures source. hasNext compares index with the source's current size, and next
 * returns the element at index and advances. remove works only for the entry-collection kind: it
 * deletes the element last returned and steps back. Primitive arrays yield boxed values.
 */
package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;
import kotlin.jvm.internal.markers.KMappedMarker;

/**
 * Iterator over one of several backing sources, selected by {@link #kind}:
 * 0 = read-only list, 1 = Object[], 2 = entry collection,
 * 3 = array-backed list, 4 = byte[], 5 = int[], 6 = long[], any other value = short[].
 * Only kind 2 supports {@link #remove()}.
 */
public class ArrayIterator implements Iterator, KMappedMarker {

    public final int kind;
    public final Object source;
    /**
     * Position of the next element to return; it equals the number of elements returned so far
     * minus the number removed.
     */
    public int index;

    public ArrayIterator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final boolean hasNext() {
        switch (kind) {
            // The size is read on every call, so a list that grows or shrinks during iteration
            // changes where iteration stops.
            case 0: return index < ((ReadOnlyList) source).getSize();
            case 1: return index < ((Object[]) source).length;
            case 2: return index < ((EntryCollection) source).entries.size();
            case 3: return index < ((ReadOnlyArrayList) source).count;
            case 4: return index < ((byte[]) source).length;
            case 5: return index < ((int[]) source).length;
            case 6: return index < ((long[]) source).length;
            default: return index < ((short[]) source).length;
        }
    }

    @Override
    public final Object next() {
        switch (kind) {
            case 0: {
                if (!hasNext())
                    throw new NoSuchElementException();
                // Index advances only after the hasNext check passes, so a call that throws leaves
                // the position unchanged.
                int i = index++;
                return ((ReadOnlyList) source).get(i);
            }
            case 1:
                try {
                    // Java increments index before the bounds check fails. On a three-element
                    // array the fourth call moves index from 3 to 4 and then throws, and the catch
                    // sets it back to 3.
                    return ((Object[]) source)[index++];
                } catch (ArrayIndexOutOfBoundsException e) {
                    index--;
                    throw new NoSuchElementException(e.getMessage());
                }
            case 2: {
                // Unlike kind 0, this branch makes no hasNext check and relies on the entries
                // list's own bounds handling.
                CollectionEntry key = (CollectionEntry) ((EntryCollection) source).entries.get(index++);
                return key;
            }
            case 3: {
                if (index >= ((ReadOnlyArrayList) source).count)
                    throw new NoSuchElementException();
                return ((ReadOnlyArrayList) source).get(index++);
            }
            // Primitive kinds box each value. The exception message is the
            // failing index, e.g. "3" for a three-element array.
            case 4: {
                if (index >= ((byte[]) source).length)
                    throw new NoSuchElementException(String.valueOf(index));
                return Byte.valueOf(((byte[]) source)[index++]);
            }
            case 5: {
                if (index >= ((int[]) source).length)
                    throw new NoSuchElementException(String.valueOf(index));
                return Integer.valueOf(((int[]) source)[index++]);
            }
            case 6: {
                if (index >= ((long[]) source).length)
                    throw new NoSuchElementException(String.valueOf(index));
                return Long.valueOf(((long[]) source)[index++]);
            }
            default: {
                if (index >= ((short[]) source).length)
                    throw new NoSuchElementException(String.valueOf(index));
                return Short.valueOf(((short[]) source)[index++]);
            }
        }
    }

    @Override
    public final void remove() {
        switch (kind) {
            case 0:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 2: {
                EntryCollection sb = (EntryCollection) source;
                // Removes the entry at index - 1, the one the latest next returned, through the
                // collection's own remove. If that shortens entries, stepping index back keeps the
                // element that moves into the freed slot from being skipped.
                sb.remove((CollectionEntry) sb.entries.get(index - 1));
                index--;
                return;
            }
            case 3:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 4:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 5:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 6:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
