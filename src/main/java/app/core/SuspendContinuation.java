/*
 * Holds the state of a suspended IntentRunner.launch call. When resumed, invokeSuspend stores the
 * result, sets label's sign bit and calls launch again with this continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import android.content.Intent;
import android.os.Bundle;

public final class SuspendContinuation extends ContinuationBase {
    public Intent savedIntent;
    public Bundle savedBundle;
    public final IntentRunner runner;
    public IntentRunner savedRunner;
    public int savedInt;
    public int label;
    public Object result;

    public SuspendContinuation(IntentRunner runner, Continuation completion) {
        super(completion);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit keeps the lower label bits, e.g. label 2 becomes Integer.MIN_VALUE +
        // 2.
        this.label |= Integer.MIN_VALUE;
        return this.runner.launch(null, 0, null, this);
    }
}
