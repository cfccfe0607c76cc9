/*
 * Base for operators that pass the shared default flags value, zero, to BaseOperator.
 */
package app.core;

public abstract class DefaultOperator extends BaseOperator implements Operator {

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }

    protected DefaultOperator() {
        super(DEFAULT_FLAGS);
    }

}
