package app.core;

/**
 * Base of the evaluator's operators, holding the flags that a subclass starts with.
 */
public abstract class BaseOperator {
    final int flags;

    protected BaseOperator(int flags) {
        this.flags = flags;
    }
}
