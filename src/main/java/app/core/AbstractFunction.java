package app.core;

import java.math.BigDecimal;

/**
 * Base of the evaluator's functions: each computes a value from the values of its parameters.
 */
public abstract class AbstractFunction {
    public abstract EvaluationValue evaluate(OperatorContext context, Token token, EvaluationValue... parameterValues)
            throws EvaluationException;

    /**
     * Adds value's number to sum; a null sum is the start, so the value itself is returned. What the
     * flag selects isn't told by any caller, so it changes nothing.
     */
    protected BigDecimal addDecimal(BigDecimal sum, EvaluationValue value, boolean flag) {
        return sum == null ? value.numberValue() : sum.add(value.numberValue());
    }
}
