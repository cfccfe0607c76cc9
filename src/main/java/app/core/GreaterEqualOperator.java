/*
 * Binary operator that yields a boolean true when the first argument compares greater than or
 * equal to the second.
 */
package app.core;

@Precedence(precedence = 10)
public class GreaterEqualOperator extends BinaryOperator {

    @Override
    public EvaluationValue apply(OperatorContext env, Token token, EvaluationValue... args) {
        // Relies on the arguments' compareTo, so any two values the evaluator can order are
        // accepted; it reads exactly args[0] and args[1].
        return env.ofBoolean(args[0].compareTo(args[1]) >= 0);
    }
}
