package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.TimeoutKt;

/**
 * Runs suspend blocks under a time limit.
 */
public class SuspendOwner {
    /**
     * suspend fun invokeSuspendBlock(block, flags, timeoutMillis): runs block in its own scope and
     * returns its result, or null when it has not finished within timeoutMillis. flags is not
     * read here.
     */
    public Object invokeSuspendBlock(Function2 block, int flags, long timeoutMillis, Continuation completion) {
        SuspendBlockContinuation c;
        if (completion instanceof SuspendBlockContinuation && (((SuspendBlockContinuation) completion).stateBits & Integer.MIN_VALUE) != 0) {
            c = (SuspendBlockContinuation) completion;
            c.stateBits -= Integer.MIN_VALUE;
        } else {
            c = new SuspendBlockContinuation(this, completion);
        }
        if (ContinuationBase.starts(c.result, c.stateBits)) {
            c.stateBits = 1;
            return TimeoutKt.withTimeoutOrNull(timeoutMillis, block, c);
        }
        return c.result;
    }
}
