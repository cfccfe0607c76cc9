package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.TimeoutKt;

/**
 * Runs suspend blocks under a time limit.
 */
public class SuspendOwner {
    /**
     * suspend fun invokeSuspendBlock(block, flags, timeoutMillis): runs block in its own scope and
     * returns its result, or null when it has not finished within timeoutMillis. flags is not
     * read here.
     */
    public Object invokeSuspendBlock(Function2 block, int flags, long timeoutMillis, Continuation completion) {
        SuspendContinuation2 c;
        if (completion instanceof SuspendContinuation2 && (((SuspendContinuation2) completion).stateBits & Integer.MIN_VALUE) != 0) {
            c = (SuspendContinuation2) completion;
            c.stateBits -= Integer.MIN_VALUE;
        } else {
            c = new SuspendContinuation2(this, completion);
        }
        Object result = c.result;
        switch (c.stateBits) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.stateBits = 1;
                // A block that ends without suspending (a timeout already hit, say) is wrapped here,
                // as SuspendContinuation2 wraps the result of one that resumes.
                Object value = TimeoutKt.withTimeoutOrNull(timeoutMillis, block, c);
                return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new SuspendWrapper(value);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
