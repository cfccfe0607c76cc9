/*
 * Forwards each apply call straight to the wrapped delegate and keeps no other state.
 */
package app.core;

import java.util.function.BiFunction;
import kotlin.Result;

/**
 * Adapts a ContinuationFunction to the untyped BiFunction interface.
 */
public final class BiFunctionAdapter implements BiFunction {

    public final ContinuationFunction delegate;

    public BiFunctionAdapter(ContinuationFunction continuationFunction) {
        this.delegate = continuationFunction;
    }

    @Override
    public final Object apply(Object object, Object object2) {
        // The delegate's return value is cast to kotlin Result, so any other return type fails
        // here with ClassCastException.
        return (Result) this.delegate.invoke(object, object2);
    }
}
