package app.core;

import java.util.function.BiFunction;

/**
 * Adapts a ContinuationLambda to the untyped BiFunction interface.
 */
public final class BiFunctionAdapter implements BiFunction {

    public final ContinuationFunction delegate;

    public BiFunctionAdapter(ContinuationLambda continuationFunction) {
        this.delegate = continuationFunction;
    }

    @Override
    public final Object apply(Object object, Object object2) {
        // The delegate's result is cast to Result, so any other return type throws
        // ClassCastException here.
        return (Result) this.delegate.invoke(object, object2);
    }
}
