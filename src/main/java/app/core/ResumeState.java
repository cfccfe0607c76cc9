package app.core;

import kotlin.coroutines.Continuation;

/** Continuation state that stores the result and resumes {@link Owner}. */
public final class ResumeState extends ContinuationBase {

    public int resumeFlags;
    public Object result;
    public final Owner owner;

    public ResumeState(Owner owner, Continuation completion) {
        super(completion);
        this.owner = owner;
    }

    /**
     * The result is stored first so that owner.resume can read it, with the flags, from this
     * state.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this call as a resumption.
        this.resumeFlags |= Integer.MIN_VALUE;
        return owner.resume(null, this);
    }
}
