/*
 * Tests the HTTP side of the program: a reader task that dispatches HTTP/2 frames, a fixed-length
 * body source, a Conscrypt TLS adapter, and a request factory. frame() and readAll() feed raw
 * frame bytes to ReaderTask and return the FrameConnection, which records each dispatched frame,
 * the close codes and the close cause. The body tests trace the HttpStream state as a body is read
 * to its end, cut short, or fails partway.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.conscrypt.Conscrypt;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import kotlin.Unit;

public class HttpPartsTest {

    /**
     * Builds the 9-byte frame header: a 24-bit length, written as a zero byte then a short, so
     * payloads up to 65535 bytes fit; then the type, zero flags and a 4-byte stream id. The UTF-8
     * payload follows.
     */
    private static byte[] frame(int type, int streamId, String payload) {
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(9 + bytes.length)
                .put((byte) 0).putShort((short) bytes.length).put((byte) type).put((byte) 0).putInt(streamId).put(bytes)
                .array();
    }

    private static FrameConnection readAll(byte[]... frames) {
        ByteArrayOutputStream input = new ByteArrayOutputStream();
        for (byte[] frame : frames) {
            input.writeBytes(frame);
        }
        FrameConnection connection = new FrameConnection();
        // call() returns Unit after reading to the end of the input, by which time the connection
        // has already been closed.
        assertSame(Unit.INSTANCE, new ReaderTask(connection, new FrameReader(new ByteArrayInputStream(input.toByteArray()))).call());
        return connection;
    }

    @Test
    public void readerTaskDispatchesTheFramesItReadsAndClosesWithTheirOutcome() {
        // Type 4 is SETTINGS and must come first. The two type-0 data frames that follow, on
        // streams 1 and 3, are dispatched in order.
        FrameConnection connection = readAll(frame(4, 0, ""), frame(0, 1, "hi"), frame(0, 3, "there"));
        assertEquals(3, connection.frames.size());
        assertEquals(4, connection.frames.get(0).type);
        assertEquals(3, connection.frames.get(2).streamId);
        assertArrayEquals("hi".getBytes(StandardCharsets.UTF_8), connection.frames.get(1).payload);
        assertEquals(1, connection.connectionCode);
        assertEquals(9, connection.streamCode);
        assertNull(connection.closeCause);

        // A server that doesn't start with its settings, or a frame cut short: a protocol error.
        FrameConnection noSettings = readAll(frame(0, 1, "hi"));
        assertEquals(2, noSettings.connectionCode);
        assertEquals("Expected a SETTINGS frame but was 0", noSettings.closeCause.getMessage());
        byte[] cut = frame(0, 1, "hello");
        // The last frame is cut two bytes short, so only the settings frame is dispatched, and the
        // stream is closed with code 2.
        FrameConnection truncated = readAll(frame(4, 0, ""), java.util.Arrays.copyOf(cut, cut.length - 2));
        assertEquals(1, truncated.frames.size());
        assertEquals(2, truncated.streamCode);
    }

    @Test
    public void bodySourceReadsABodyToItsEndAndReportsATruncatedOne() {
        StreamSource source = new StreamSource(new ByteArrayInputStream("hello".getBytes(StandardCharsets.UTF_8)));
        // The timeout is given nonzero values so the test can show that reading the body to its
        // end resets both to zero and detaches the timeout.
        source.getTimeout().timeoutNanos = 1_000;
        source.getTimeout().deadlineNanoTime = 2_000;
        HttpStream stream = new HttpStream(source, new CancellableSink(new ByteArrayOutputStream()));
        FixedLengthSource body = new FixedLengthSource(stream, 5);
        DataBuffer buffer = new DataBuffer();
        // Reads of 2 bytes return 2, 2 and 1, then -1. After 2 and 4 bytes the state is still 5,
        // and it becomes 6 once all 5 bytes are in.
        while (body.read(buffer, 2) != -1) {
            assertEquals(buffer.size() < 5 ? 5 : 6, stream.state);
        }
        assertEquals("hello", buffer.toString(StandardCharsets.UTF_8));
        assertSame(TimeoutPolicy.NONE, body.timeout.next);
        assertEquals(0, source.getTimeout().timeoutNanos);
        assertEquals(0, source.getTimeout().deadlineNanoTime);
        assertFalse(stream.sink.canceled);
        body.responseBodyComplete();

        HttpStream cut = new HttpStream(new StreamSource(new ByteArrayInputStream("hel".getBytes(StandardCharsets.UTF_8))),
                new CancellableSink(new ByteArrayOutputStream()));
        FixedLengthSource shortBody = new FixedLengthSource(cut, 5);
        // The body promises 5 bytes but the stream ends after 3. The first read returns those 3,
        // and the next one throws, cancels the sink and sets state 6.
        assertEquals(3, shortBody.read(new DataBuffer(), 100));
        ProtocolException truncated = assertThrows(ProtocolException.class, () -> shortBody.read(new DataBuffer(), 100));
        assertEquals("unexpected end of stream", truncated.getMessage());
        assertTrue(cut.sink.canceled);
        assertEquals(6, cut.state);

        // A failing read cancels the stream and passes the failure on.
        InputStream failing = new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("reset");
            }
        };
        HttpStream broken = new HttpStream(new StreamSource(failing), new CancellableSink(new ByteArrayOutputStream()));
        FixedLengthSource brokenBody = new FixedLengthSource(broken, 5);
        assertThrows(IOException.class, () -> brokenBody.read(new DataBuffer(), 5));
        assertTrue(broken.sink.canceled);
        assertEquals(6, broken.state);

        // responseBodyComplete rejects state 4, and its message names the state it found.
        broken.state = 4;
        assertEquals("state: 4", assertThrows(IllegalStateException.class, brokenBody::responseBodyComplete).getMessage());
    }

    @Test
    public void tlsAdapterSetsUpAConscryptSocket() throws Exception {
        ConscryptSocketAdapter adapter = new ConscryptSocketAdapter();
        SSLContext conscrypt = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        // Null arguments give default key managers, trust managers and randomness. The socket is
        // not connected.
        conscrypt.init(null, null, null);
        SSLSocket socket = (SSLSocket) conscrypt.getSocketFactory().createSocket();
        assertTrue(adapter.isConscryptSocket(socket));
        adapter.configureTls(socket, "example.com", List.of("h2", "http/1.1"));
        // Before any handshake, no protocol has been negotiated, so the selected protocol is null.
        assertNull(adapter.getSelectedProtocol(socket));

        // A protocol without a name is refused by the TLS parameters, and reported as an I/O failure.
        IOException refused = assertThrows(IOException.class, () -> adapter.configureTls(socket, "example.com", List.of("h2", "")));
        assertEquals("Android internal error", refused.getMessage());
        assertTrue(refused.getCause() instanceof IllegalArgumentException);
    }

    @Test
    public void requestFactoryBuildsANewDefaultRequestEachTime() {
        // Each call builds a new Request, but every one shares the same RequestOptions.DEFAULT
        // object.
        Request first = RequestFactory.createDefault();
        assertSame(RequestOptions.DEFAULT, first.options);
        assertNotSame(first, RequestFactory.createDefault());
    }
}
