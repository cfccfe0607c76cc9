/*
 * Continuation frame for a suspending TaskRunner.run call. Its public fields carry that call's
 * state across suspensions, and resuming hands control back to run with this frame.
 */
package app.core;

import kotlin.coroutines.Continuation;
import java.io.Serializable;

public final class ResumableState extends ContinuationBase {
    public Serializable nextState;
    public int label;
    public TaskRunner instance;
    public Object result;
    public final TaskRunner owner;
    public String tag;
    public TaskEntry entry;

    public ResumableState(TaskRunner taskRunner, Continuation continuation) {
        super(continuation);
        this.owner = taskRunner;
    }

    /** Re-enters the suspended call with the delivered result. */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, which Kotlin suspend state machines
        // read as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.run(this);
    }
}
