package app.core;

/**
 * The arithmetic operators that the evaluator switches over.
 */
public enum ArithmeticOperator {
    ADD, DIVIDE, MODULUS, MULTIPLY, NEGATE, POST_DECREMENT, POST_INCREMENT, PRE_DECREMENT, PRE_INCREMENT, SUBTRACT
}
