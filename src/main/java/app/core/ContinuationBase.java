package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Base of the compiled suspend-call continuations: Kotlin's own continuation, so the coroutine
 * runtime resumes it and it re-enters its owner through invokeSuspend.
 */
public abstract class ContinuationBase extends ContinuationImpl {
    public ContinuationBase(Continuation completion) {
        super(completion);
    }

    /**
     * Where an owner's compiled suspend call with one suspension point stands when it is entered at
     * step: true when it starts (step 0), false when it goes on after its suspension (step 1). The
     * failure that a resumed result carries is thrown; any other step is refused.
     */
    public static boolean starts(Object result, int step) {
        if (step != 0 && step != 1) {
            throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        ResultKt.throwOnFailure(result);
        return step == 0;
    }
}
