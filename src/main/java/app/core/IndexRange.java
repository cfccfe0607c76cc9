package app.core;

/**
 * The indices from first to last inclusive, by step.
 */
public final class IndexRange {
    public final int first;
    public final int last;
    public final int step;

    public IndexRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    public IndexIterator iterator() {
        return new IndexIterator(first, last, step);
    }
}
