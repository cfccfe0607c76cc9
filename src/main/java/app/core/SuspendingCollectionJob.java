/*
 * Holds the suspension state of CollectingJob.collect and resumes that call.
 */
package app.core;

import kotlin.coroutines.Continuation;
import java.util.Collection;

public final class SuspendingCollectionJob extends ContinuationBase {
    public Object result;
    public Collection collection;
    public CollectingJob job;
    public int label;
    public final CollectingJob owner;

    public SuspendingCollectionJob(CollectingJob owner, Continuation continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label flags a resumption, as Kotlin's suspend state machines do.
        // collect is then re-entered with null arguments and this object.
        this.label |= Integer.MIN_VALUE;
        return CollectingJob.collect(this.owner, null, null, this);
    }
}
