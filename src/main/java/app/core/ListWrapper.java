/*
 * Adapts a ReadOnlyList to java.util.List, marked RandomAccess. Size, elements and toList are
 * forwarded to the wrapped list, and the iterators are built over this wrapper.
 */
package app.core;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public final class ListWrapper extends AbstractList implements RandomAccess, ReadOnlyList {
    public final ReadOnlyList delegate;

    public ListWrapper(ReadOnlyList readOnlyList) {
        this.delegate = readOnlyList;
    }

    @Override
    public final ReadOnlyList asRandomAccess() {
        // Already random access, so the wrapper returns itself instead of wrapping again.
        return this;
    }

    @Override
    public final List toList() {
        return this.delegate.toList();
    }

    @Override
    public final Object get(int i) {
        // Requires the wrapped list to be an IndexedList; any other delegate makes get throw
        // ClassCastException.
        return ((IndexedList) this.delegate).get(i);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.lang.Iterable, java.util.List
    public final Iterator iterator() {
        return new WrapperIterator(this);
    }

    @Override // java.util.AbstractList, java.util.List
    public final ListIterator listIterator(int i) {
        return new WrapperListIterator(this, i);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.delegate.size();
    }

    @Override
    public final Object getElement(int i) {
        return this.delegate.getElement(i);
    }
}
