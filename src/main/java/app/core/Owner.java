package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.Deferred;

/**
 * Resumes once a pending value is there, and keeps it.
 */
public class Owner {
    public Object value;

    /** suspend fun resume(pending): waits for the pending value, keeps it and returns it. */
    public Object resume(Deferred pending, Continuation completion) {
        ResumeState c;
        if (completion instanceof ResumeState && (((ResumeState) completion).resumeFlags & Integer.MIN_VALUE) != 0) {
            c = (ResumeState) completion;
            c.resumeFlags -= Integer.MIN_VALUE;
        } else {
            c = new ResumeState(this, completion);
        }
        Object result = c.result;
        if (ContinuationBase.starts(result, c.resumeFlags)) {
            c.resumeFlags = 1;
            result = pending.await(c);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        value = result;
        return result;
    }
}
