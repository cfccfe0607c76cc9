package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Deferred;

/**
 * A step that continues once the step before it has given its value.
 */
public class OwnerType {
    public final Deferred previous;

    public OwnerType(Deferred previous) {
        this.previous = previous;
    }

    /** suspend fun continueWith(): waits for the previous step and continues with its value. */
    public Object continueWith(Continuation completion) {
        ResumeTask c;
        if (completion instanceof ResumeTask && (((ResumeTask) completion).flags & Integer.MIN_VALUE) != 0) {
            c = (ResumeTask) completion;
            c.flags -= Integer.MIN_VALUE;
        } else {
            c = new ResumeTask(this, completion);
        }
        if (ContinuationBase.starts(c.result, c.flags)) {
            c.owner = this;
            c.flags = 1;
            return previous.await(c);
        }
        return c.result;
    }
}
