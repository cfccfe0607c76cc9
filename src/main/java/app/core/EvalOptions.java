package app.core;

/**
 * The options an evaluation runs under, handed on to each item's task.
 */
public final class EvalOptions {
    public final Object lookup;
    public final Object queries;
    public final Object formatter;
    public final Object clock;

    public EvalOptions(Object lookup, Object queries, Object formatter, Object clock) {
        this.lookup = lookup;
        this.queries = queries;
        this.formatter = formatter;
        this.clock = clock;
    }
}
