/*
 * Continuation that stores the value a suspended call resumes with, marks its state bits and hands
 * itself back to its owning DebugReporter.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class SuspendCallContinuation extends ContinuationBase {

    public final DebugReporter owner;

    public int stateBits;

    public Object result;

    public SuspendCallContinuation(DebugReporter owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;

        // Sets the sign bit of stateBits before the owner runs, leaving the lower bits unchanged.
        this.stateBits |= Integer.MIN_VALUE;
        this.owner.reportResumeReport(this);
        throw null;
    }
}
