/*
 * Holds the suspended state of ItemStore.process: the L$ fields keep the set, store and iterator
 * across suspension, and invokeSuspend saves the result and calls process again.
 */
package app.core;

import kotlin.coroutines.Continuation;
import java.util.Iterator;
import java.util.Set;

public final class IteratorContinuation extends ContinuationBase {
    public Object L$0;
    public Set L$1;
    public ItemStore L$2;
    public Iterator L$3;
    public Object result;
    public int label;
    public final ItemStore source;

    public IteratorContinuation(ItemStore source, Continuation continuation) {
        super(continuation);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so a step of 1 becomes -2147483647 and the step survives.
        this.label |= Integer.MIN_VALUE;
        return ItemStore.process(this.source, null, null, this);
    }
}
