package app.core;

import java.util.ArrayDeque;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;

/**
 * Runs posted tasks one at a time, in the order they were posted.
 */
public class TaskRunner {
    public final ArrayDeque queue = new ArrayDeque();

    public void post(Runnable task) {
        synchronized (queue) {
            queue.add(new TaskEntry(String.valueOf(task), task));
        }
    }

    /**
     * suspend fun run(): String?: runs every task posted so far, yielding to other work after each,
     * and returns the tag of the last one run (null when there was none).
     */
    public Object run(Continuation completion) {
        ResumableState c;
        if (completion instanceof ResumableState && (((ResumableState) completion).label & Integer.MIN_VALUE) != 0) {
            c = (ResumableState) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumableState(this, completion);
        }
        if (ContinuationBase.starts(c.result, c.label)) {
            c.instance = this;
        }
        while (true) {
            TaskEntry entry;
            synchronized (c.instance.queue) {
                entry = (TaskEntry) c.instance.queue.poll();
            }
            if (entry == null) {
                return c.tag;
            }
            c.entry = entry;
            c.tag = entry.tag;
            entry.task.run();
            c.label = 1;
            if (YieldKt.yield(c) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
    }
}
