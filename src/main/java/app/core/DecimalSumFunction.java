/*
 * Registers an expression function that takes one or more arguments, folds them into a single
 * BigDecimal total and returns it as an evaluation value.
 */
package app.core;

import java.math.BigDecimal;

@FunctionSignature({
    @FunctionArg(name = "firstValue"),
    @FunctionArg(isVarArg = true, name = "value")
})
public class DecimalSumFunction extends AbstractFunction {

    @Override
    public EvaluationValue evaluate(OperatorContext ctx, Token mainToken, EvaluationValue... args) {
        // Starts as null; each addDecimal call receives the previous call's result and the next
        // argument.
        BigDecimal sum = null;
        for (EvaluationValue arg : args) {
            sum = addDecimal(sum, arg, true);
        }
        return ctx.toValue(sum);
    }

}
