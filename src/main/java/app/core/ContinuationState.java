/*
 * Holds the suspended state of a coroutine-style call to ClassifyCall.classify: its fields keep
 * values across a suspension, and invokeSuspend re-enters classify with this object when the call
 * resumes.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class ContinuationState extends ContinuationBase {
    public int state;
    public Sink sink;
    public Cursor cursor;
    public Source source;
    public boolean isDone;
    public boolean isFirst;
    public int position;
    public Buffer buffer;
    public Object result;
    public final ClassifyCall outer;
    public ClassifyCall call;

    public ContinuationState(ClassifyCall outer, Continuation completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the resumed value and sets the top bit of state before re-entering classify,
        // passing placeholder arguments and this object instead of fresh inputs.
        this.state |= 0x80000000;
        return outer.classify(null, null, null, null, false, false, this);
    }
}
