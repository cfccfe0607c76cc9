package app.core;

/**
 * Walks a ListWrapper from its start.
 */
public final class WrapperIterator extends WrapperListIterator {
    public WrapperIterator(ListWrapper list) {
        super(list, 0);
    }
}
