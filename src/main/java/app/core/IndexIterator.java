/*
 * Walks a run of ints. hasNext is set once from the direction of step, and cleared when nextIndex
 * hands out last.
 */
package app.core;

import java.util.NoSuchElementException;

/**
 * Counts from first to last by step; hasNext tells whether nextIndex has one more.
 */
public final class IndexIterator {
    public final int last;
    public final int step;
    public boolean hasNext;
    public int next;

    public IndexIterator(int first, int last, int step) {
        this.last = last;
        this.step = step;
        this.hasNext = step > 0 ? first <= last : first >= last;
        this.next = first;
    }

    public int nextIndex() {
        if (!hasNext) {
            throw new NoSuchElementException();
        }
        int value = next;
        // Stopping at last instead of stepping past it keeps next from growing beyond last. For
        // example, 1..5 by 2 gives 1, 3, 5.
        if (value == last) {
            hasNext = false;
        } else {
            next += step;
        }
        return value;
    }
}
