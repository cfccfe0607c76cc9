package app.core;

/**
 * Where an item's task stands: the order and end it shares with its list, and its own index.
 */
public final class Span {
    public final int order;
    public final int end;
    public final int index;

    public Span(int order, int end, int index) {
        this.order = order;
        this.end = end;
        this.index = index;
    }
}
