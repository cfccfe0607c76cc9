/*
 * Base for iterators of read-only collections: subclasses supply hasNext and next, and the final
 * remove always throws.
 */
package app.core;

import java.util.Iterator;

/**
 * An iterator that can't remove.
 */
public abstract class ReadOnlyIterator implements Iterator {
    public ReadOnlyIterator(int kind) {
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
