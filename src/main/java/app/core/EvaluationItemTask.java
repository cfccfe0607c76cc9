package app.core;

/**
 * The evaluation task of one list item: the item, its record and its place, with the callback and
 * the options it runs with.
 */
public final class EvaluationItemTask {
    public final Item item;
    public final ItemCallback callback;
    public final Object record;
    public final Span span;
    public final boolean flag;
    public final boolean keepItems;
    public final Object lookup;
    public final Object queries;
    public final Object formatter;
    public final Object clock;

    public EvaluationItemTask(Item item, ItemCallback callback, Object record, Span span, boolean flag,
            boolean keepItems, Object lookup, Object queries, Object formatter, Object clock) {
        this.item = item;
        this.callback = callback;
        this.record = record;
        this.span = span;
        this.flag = flag;
        this.keepItems = keepItems;
        this.lookup = lookup;
        this.queries = queries;
        this.formatter = formatter;
        this.clock = clock;
    }
}
