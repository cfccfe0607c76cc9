/*
 * Computes the inverse hyperbolic cosine of its one numeric argument as ln(x + sqrt(x² − 1)), and
 * raises an evaluation error for any input below one.
 */
package app.core;

@FunctionParameter(name = "value")
public class AcoshFunction extends AbstractFunction {

    @Override
    public EvaluationValue evaluate(OperatorContext operatorContext, Token token, EvaluationValue... parameterValues) throws EvaluationException {
        double value = parameterValues[0].numberValue().doubleValue();
        if (Double.compare(value, 1d) >= 0) {
            // Example: an input of 1 gives ln(1 + sqrt(0)) = ln(1) = 0.
            return operatorContext.ofNumber(Math.log(value + Math.sqrt(Math.pow(value, 2) - 1d)));
        }
        throw new EvaluationException(token, "Value must be greater or equal to one");
    }

}
