package app.core;

import java.util.Collection;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects flows into collections.
 */
public class CollectingJob {
    /**
     * suspend fun collect(job, flow, into): adds every value that flow emits to into and returns
     * into once the flow has completed.
     */
    public static Object collect(CollectingJob job, Flow flow, Collection into, Continuation completion) {
        SuspendingCollectionJob c;
        if (completion instanceof SuspendingCollectionJob && (((SuspendingCollectionJob) completion).label & Integer.MIN_VALUE) != 0) {
            c = (SuspendingCollectionJob) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SuspendingCollectionJob(job, completion);
        }
        if (ContinuationBase.starts(c.result, c.label)) {
            c.job = job;
            c.collection = into;
            c.label = 1;
            return FlowKt.toCollection(flow, into, c);
        }
        return c.result;
    }
}
