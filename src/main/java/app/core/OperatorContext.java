package app.core;

import java.math.BigDecimal;

/**
 * What functions and operators evaluate under: it turns their results into EvaluationValues
 * through the evaluator's strategy.
 */
public class OperatorContext {
    public final Evaluator evaluator;

    public OperatorContext(Evaluator evaluator) {
        this.evaluator = evaluator;
    }

    public EvaluationValue ofNumber(double value) {
        return EvaluationValue.evaluate(value, evaluator);
    }

    public EvaluationValue toValue(BigDecimal value) {
        return EvaluationValue.evaluate(value, evaluator);
    }

    public EvaluationValue ofBoolean(boolean value) {
        return EvaluationValue.evaluate(value, evaluator);
    }
}
