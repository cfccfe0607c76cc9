package app.core;

/**
 * An HTTP/1 exchange on a connection: where it reads the response, where it writes the request, and
 * its state (5 while a response body is read, 6 once it is done).
 */
public final class HttpStream {
    public int state;
    public final StreamSource source;
    public final CancellableSink sink;

    public HttpStream(StreamSource source, CancellableSink sink) {
        this.source = source;
        this.sink = sink;
    }
}
