/*
 * Continuation that stores the resumed value, sets the top bit of its state and re-enters its
 * owner's invokeSuspendBlock, returning whatever that call returns.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class SuspendSingleContinuation extends ContinuationBase {

    public final SuspendSingleOwner owner;

    public int stateBits;

    public Object result;

    public SuspendSingleContinuation(SuspendSingleOwner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;

        this.stateBits |= Integer.MIN_VALUE;
        // The owner receives null and this object, whose result and stateBits were just set.
        return this.owner.invokeSuspendBlock(null, this);
    }
}
