/*
 * Turns plain Java values into EvaluationValues, rounding numbers to the evaluator's math context.
 * The strategy is a method reference to convert, which recurses into lists and maps, so nested
 * values are converted the same way at every depth.
 */
package app.core;

import java.math.BigDecimal;
import java.math.MathContext;
import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The evaluator's settings: the math context that numbers are rounded to, and the strategy that
 * turns plain Java values into EvaluationValues.
 */
public class Evaluator {
    public final MathContext mathContext;
    private final EvaluationStrategy strategy = Evaluator::convert;

    public Evaluator(MathContext mathContext) {
        this.mathContext = mathContext;
    }

    public EvaluationStrategy getStrategy() {
        return strategy;
    }

    private static EvaluationValue convert(Object value, Evaluator evaluator) {
        if (value == null) return EvaluationValue.NULL_VALUE;
        if (value instanceof EvaluationValue v) return v;
        // Rounded to mathContext: with precision 3, 1.2345 becomes 1.23.
        if (value instanceof BigDecimal d) return EvaluationValue.ofNumber(d.round(evaluator.mathContext));
        // Other numbers are parsed from their toString text and rounded, so a double 0.1 yields
        // 0.1, not its binary expansion.
        if (value instanceof Number n) return EvaluationValue.ofNumber(new BigDecimal(n.toString(), evaluator.mathContext));
        if (value instanceof Boolean b) return EvaluationValue.ofBoolean(b);
        if (value instanceof String s) return EvaluationValue.ofString(s);
        if (value instanceof Instant i) return EvaluationValue.ofDateTime(i);
        if (value instanceof Duration d) return EvaluationValue.ofDuration(d);
        if (value instanceof ExpressionNode n) return EvaluationValue.ofExpressionNode(n);
        if (value instanceof List<?> list) {
            List<EvaluationValue> array = new ArrayList<>();
            for (Object item : list) array.add(convert(item, evaluator));
            return EvaluationValue.ofArray(array);
        }
        if (value instanceof Map<?, ?> map) {
            Map<String, EvaluationValue> structure = new LinkedHashMap<>();
            // Keys become strings through String.valueOf, so keys with the same text overwrite one
            // another, the later winning; LinkedHashMap keeps the source map's iteration order.
            map.forEach((k, v) -> structure.put(String.valueOf(k), convert(v, evaluator)));
            return EvaluationValue.ofStructure(structure);
        }
        // Anything not matched above is wrapped as a binary value.
        return EvaluationValue.ofBinary(value);
    }
}
