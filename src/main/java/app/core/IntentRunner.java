package app.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.YieldKt;

/**
 * Starts activities for a result from its activity.
 */
public class IntentRunner {
    public final Activity activity;

    public IntentRunner(Activity activity) {
        this.activity = activity;
    }

    /**
     * suspend fun launch(intent, requestCode, options): lets the work already queued run first,
     * then starts the intent for a result under requestCode.
     */
    public Object launch(Intent intent, int requestCode, Bundle options, Continuation completion) {
        SuspendContinuation c;
        if (completion instanceof SuspendContinuation && (((SuspendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (SuspendContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SuspendContinuation(this, completion);
        }
        if (ContinuationBase.starts(c.result, c.label)) {
            c.savedRunner = this;
            c.savedIntent = intent;
            c.savedInt = requestCode;
            c.savedBundle = options;
            c.label = 1;
            if (YieldKt.yield(c) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        c.savedRunner.activity.startActivityForResult(c.savedIntent, c.savedInt, c.savedBundle);
        return Unit.INSTANCE;
    }
}
