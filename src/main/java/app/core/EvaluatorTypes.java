package app.core;

// Types of the evaluator that the code names only as annotations, bases, field or
// parameter types, with no logic of their own.

@interface FunctionParameter {
    String name();
}

@interface FunctionSignature {
    FunctionArg[] value();
}

@interface FunctionArg {
    String name();

    boolean isVarArg() default false;
}

@interface Precedence {
    int precedence();
}

interface Operator {
}

interface ExpressionBase {
}

final class ExpressionNode {
}

interface EvaluationStrategy {
    EvaluationValue evaluate(Object value, Evaluator evaluator);
}

interface ItemCallback {
}
