package app.core;

/**
 * What an evaluation runs with: its options.
 */
public final class EvaluationContext {
    public final EvalOptions options;

    public EvaluationContext(EvalOptions options) {
        this.options = options;
    }
}
