package app.core;

import java.math.BigDecimal;

@FunctionSignature({
    @FunctionArg(name = "firstValue"),
    @FunctionArg(isVarArg = true, name = "value")
})
public class DecimalSumFunction extends BaseFunction {

    @Override
    public ExpressionValue evaluate(OperatorContext ctx, ExpressionToken mainToken, ExpressionValue... args) {
        BigDecimal sum = null;
        for (ExpressionValue arg : args) {
            sum = addDecimal(sum, arg, true);
        }
        return ctx.toValue(sum);
    }

}
