/*
 * Reloads a settings model by calling its source function and storing the result as the model's
 * rows. Each run needs a fresh block, so invoke builds one through create and runs it at once.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Suspend lambda of arity 2 (scope, continuation): reads the model's rows again from its source.
 */
final class ModelRefreshBlock extends SuspendLambdaBase implements ContinuationFunction {
    final SettingsModel model;

    ModelRefreshBlock(SettingsModel model, Continuation completion) {
        super(2, completion);
        this.model = model;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a new block bound to the caller's completion, then runs it at once with Unit; the
        // scope argument is handed to create, which ignores it.
        return ((ModelRefreshBlock) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        JobHelper.throwOnFailure(result);
        // The source is called synchronously and its result replaces the rows in one assignment;
        // nothing here suspends.
        model.rows = model.source.invoke();
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ModelRefreshBlock(model, completion);
    }
}
