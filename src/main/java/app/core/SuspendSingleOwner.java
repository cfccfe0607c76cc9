/*
 * Runs one suspend block, keeping the call's state in a SuspendSingleContinuation so that a resume
 * re-enters this same method.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Runs one suspend block.
 */
public class SuspendSingleOwner {
    /** suspend fun invokeSuspendBlock(block): runs block and returns its result. */
    public Object invokeSuspendBlock(Function1 block, Continuation completion) {
        SuspendSingleContinuation c;
        // A resumed call passes its own continuation with the high bit set: the bit is cleared and
        // the object reused, while a fresh call wraps the caller's completion.
        if (completion instanceof SuspendSingleContinuation && (((SuspendSingleContinuation) completion).stateBits & Integer.MIN_VALUE) != 0) {
            c = (SuspendSingleContinuation) completion;
            c.stateBits -= Integer.MIN_VALUE;
        } else {
            c = new SuspendSingleContinuation(this, completion);
        }
        if (ContinuationBase.starts(c.result, c.stateBits)) {
            c.stateBits = 1;
            return block.invoke(c);
        }
        return c.result;
    }
}
