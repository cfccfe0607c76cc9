package app.core;

import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Loads pages of entries into page sinks.
 */
public class EntryLoader {
    /**
     * suspend fun load(offset, request, count, sink): Int: waits for the request's entries, hands
     * the page of at most count entries from offset to the sink, and returns how many it handed.
     */
    public Object load(int offset, PageRequest request, int count, PageSink sink, Continuation completion) {
        ResumeContinuation c;
        if (completion instanceof ResumeContinuation && (((ResumeContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (ResumeContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new ResumeContinuation(this, completion);
        }
        Object result = c.result;
        if (ContinuationBase.starts(result, c.label)) {
            c.offset = offset;
            c.request = request;
            c.count = count;
            c.sink = sink;
            c.label = 1;
            result = request.entries.await(c);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        } else {
            offset = c.offset;
            count = c.count;
            sink = c.sink;
        }
        List entries = (List) result;
        int from = Math.min(offset, entries.size());
        List page = entries.subList(from, Math.min(entries.size(), from + count));
        sink.entries.addAll(page);
        return page.size();
    }
}
