/*
 * Returns the arcsine of its one numeric argument in degrees. It first checks the exact decimal
 * value against 1 and -1, so out-of-range input raises an error that names the offending value.
 */
package app.core;

import java.math.BigDecimal;

@FunctionParameter(name = "value")
public class AsinDegreesFunction extends AbstractFunction {

    private static final BigDecimal MINUS_ONE = BigDecimal.valueOf(-1);

    @Override
    public EvaluationValue evaluate(
        OperatorContext context,
        Token functionToken,
        EvaluationValue... parameterValues
    ) throws EvaluationException {
        BigDecimal parameter = parameterValues[0].numberValue();
        if (parameter.compareTo(BigDecimal.ONE) > 0) {
            throw new EvaluationException(functionToken, "Illegal asin(x) for x > 1: x = " + parameter);
        }
        if (parameter.compareTo(MINUS_ONE) < 0) {
            throw new EvaluationException(functionToken, "Illegal asin(x) for x < -1: x = " + parameter);
        }
        // The bounds are checked on the BigDecimal before conversion to double; for example 1
        // gives asin(1) = π/2, shown as 90 degrees.
        return context.ofNumber(Math.toDegrees(Math.asin(parameter.doubleValue())));
    }

}
