package app.core;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that computes each element on demand: computeNext sets result and state 1, or
 * state 3 when there is nothing more. State 0 means not computed yet.
 */
public abstract class AbstractFileWalker implements Iterator {
    public int state;
    public Object result;

    public abstract void computeNext();

    @Override
    public final boolean hasNext() {
        if (state == 0) {
            state = 2;
            computeNext();
        }
        return state == 1;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        state = 0;
        return result;
    }
}
