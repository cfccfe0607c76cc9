/*
 * Resumes SuspendOwner.invokeSuspendBlock: the resumed value is stored in result, the call is
 * re-entered, and its answer is returned, wrapped in a SuspendWrapper unless it is the suspension
 * marker.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendBlockContinuation extends ContinuationBase {

    public final SuspendOwner owner;

    public int stateBits;

    public Object result;

    public SuspendBlockContinuation(SuspendOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;

        // The high bit tells invokeSuspendBlock to reuse this object and clear the bit, rather
        // than wrap it in a new continuation.
        this.stateBits |= Integer.MIN_VALUE;
        Object result = this.owner.invokeSuspendBlock(null, 0, 0L, this);
        if (
                result == CoroutineSingletons.COROUTINE_SUSPENDED
        ) {
            return result;
        }

        return new SuspendWrapper(result);
    }
}
