package app.core;

public final class SuspendCallContinuation extends ContinuationBase {

    public final DebugReporter owner;

    public int stateBits;

    public Object result;

    public SuspendCallContinuation(DebugReporter owner, ContinuationHandle completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;

        this.stateBits |= Integer.MIN_VALUE;
        this.owner.resumeReport(this);
        throw null;
    }
}
