package app.core;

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
        return ((ModelRefreshBlock) create((Continuation) completion, scope)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        JobHelper.throwOnFailure(result);
        model.rows = model.source.invoke();
        return UnitValue.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ModelRefreshBlock(model, completion);
    }
}
