/*
 * Reads an HTTP stream's response body from its source while guarding the stream's state. Reads go
 * straight to the source. An IOException cancels the sink and completes the body before it is
 * rethrown. Completion detaches the timeout and moves the stream to state 6.
 */
package app.core;

import java.io.IOException;

public abstract class ResponseBodySource implements ReadableSource {
    public boolean closed;
    public final HttpStream stream;
    public final DelegatingTimeout timeout;

    public ResponseBodySource(HttpStream stream) {
        this.stream = stream;
        // Wraps the source's timeout so that completion can later swap it out without touching the
        // source.
        this.timeout = new DelegatingTimeout(((StreamSource) stream.source).getTimeout());
    }

    @Override
    public final TimeoutPolicy getTimeout() {
        return this.timeout;
    }

    public final void responseBodyComplete() {
        HttpStream stream = this.stream;
        int i = stream.state;
        // State 6 returns at once, so repeated completion does nothing; any state other than 5 or
        // 6 throws.
        if (i == 6) {
            return;
        }
        if (i != 5) {
            throw new IllegalStateException("state: " + stream.state);
        }
        DelegatingTimeout timeout = this.timeout;
        TimeoutPolicy previous = timeout.next;
        // Replacing the delegate with NONE before exiting the old policy keeps later reads from
        // using the released timeout.
        timeout.next = TimeoutPolicy.NONE;
        previous.exitTimeout();
        previous.finish();
        stream.state = 6;
    }

    @Override
    public long read(DataBuffer buffer, long j) {
        try {
            HttpStream stream = this.stream;
            try {
                // Lets the IOException catch compile; the read may throw it undeclared.
                if (false) {
                    throw ((IOException) null);
                }
                return ((StreamSource) stream.source).read(buffer, j);
            } catch (IOException e) {
                ((CancellableSink) stream.sink).cancel();
                responseBodyComplete();
                throw e;
            }
        } catch (Throwable th) {
            // Checked exceptions pass through here unwrapped, even though read declares none.
            throw rethrow(th);
        }
    }

    // Throws the given exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
