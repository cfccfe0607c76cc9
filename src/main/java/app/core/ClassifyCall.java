package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Hands what a source sends on to a sink.
 */
public class ClassifyCall {
    /**
     * suspend fun classify(source, sink, cursor, buffer, isFirst, isDone): Int: adds each item that
     * the source sends to the sink until the source is closed, reading through the cursor (a new
     * one on the source when null), and returns how many it added.
     */
    public Object classify(Source source, Sink sink, Cursor cursor, Buffer buffer, boolean isFirst, boolean isDone, Continuation completion) {
        ContinuationState c;
        if (completion instanceof ContinuationState && (((ContinuationState) completion).state & Integer.MIN_VALUE) != 0) {
            c = (ContinuationState) completion;
            c.state -= Integer.MIN_VALUE;
        } else {
            c = new ContinuationState(this, completion);
        }
        Object result = c.result;
        if (ContinuationBase.starts(result, c.state)) {
            c.call = this;
            c.source = source;
            c.sink = sink;
            c.cursor = cursor != null ? cursor : new Cursor(source);
            c.buffer = buffer;
            c.isFirst = isFirst;
            c.isDone = isDone;
        }
        while (true) {
            if (c.state == 1) {
                if (!(Boolean) result) {
                    return c.position;
                }
                c.sink.items.add(c.cursor.iterator.next());
                c.position++;
            }
            c.state = 1;
            result = c.cursor.iterator.hasNext(c);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
    }
}
