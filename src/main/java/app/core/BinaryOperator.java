package app.core;

/**
 * An operator between two operands, computed from their values.
 */
public abstract class BinaryOperator extends DefaultOperator {
    public abstract EvaluationValue apply(OperatorContext context, Token token, EvaluationValue... operands);
}
