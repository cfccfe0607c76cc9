package app.core;

import java.io.Closeable;

/**
 * The sending side of an HTTP/1 stream. Cancelling closes it, so nothing more goes out on it.
 */
public final class CancellableSink {
    private final Closeable out;
    public boolean canceled;

    public CancellableSink(Closeable out) {
        this.out = out;
    }

    public void cancel() {
        canceled = true;
        Closeables.closeQuietly(out);
    }
}
