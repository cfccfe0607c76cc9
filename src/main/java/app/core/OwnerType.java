package app.core;

import kotlin.ResultKt;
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
        Object result = c.result;
        switch (c.flags) {
            case 0:
                ResultKt.throwOnFailure(result);
                c.owner = this;
                c.flags = 1;
                return previous.await(c);
            case 1:
                ResultKt.throwOnFailure(result);
                return result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }
}
