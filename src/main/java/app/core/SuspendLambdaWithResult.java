/*
 * Coroutine lambda that hands back the kotlin.Result it was invoked with. invoke builds a fresh
 * instance through create, which stores the value in result, then runs invokeSuspend.
 * invokeSuspend returns that stored value after JobHelper.throwOnFailure checks the resume
 * argument.
 */
package app.core;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendLambdaWithResult extends SuspendLambdaBase implements ContinuationFunction {
    public Object result;
    public SuspendLambdaWithResult(int arity, Continuation completion) {
        super(arity, completion);
    }
    @Override
    public final Object invoke(Object value, Object completion) {
        Result wr = (Result) value;
        SuspendLambdaWithResult cont = (SuspendLambdaWithResult) create((Continuation) completion, wr);
        return cont.invokeSuspend(CoroutineSingletons.COROUTINE_SUSPENDED);
    }
    @Override
    public final Object invokeSuspend(Object $result) {
        JobHelper.throwOnFailure($result);
        return (Result) this.result;
    }
    @Override
    public final Continuation create(Continuation $completion, Object $result) {
        // New instances always take arity 2, whatever arity this one was given.
        SuspendLambdaWithResult lambda = new SuspendLambdaWithResult(2, $completion);
        lambda.result = $result;
        return lambda;
    }
}
