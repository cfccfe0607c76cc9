package app.core;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads HTTP/2 frames from a connection's input and hands each to the connection of the task that
 * reads them. A frame is a 9-byte header (24-bit length, type, flags, 31-bit stream id) and its
 * payload. The first frame from the server must be its SETTINGS (type 4).
 */
public final class FrameReader implements Closeable {
    private final DataInputStream in;

    public FrameReader(InputStream in) {
        this.in = new DataInputStream(in);
    }

    public void readPreface(ReaderTask handler) throws IOException {
        if (!nextFrame(true, handler)) {
            throw new IOException("Required SETTINGS preface not received");
        }
    }

    /** Reads one frame and hands it on; false when the input ends before a frame. */
    public boolean nextFrame(boolean requireSettings, ReaderTask handler) throws IOException {
        int first = in.read();
        if (first == -1) {
            return false;
        }
        int length = first << 16 | in.readUnsignedShort();
        int type = in.readUnsignedByte();
        if (requireSettings && type != 4) {
            throw new IOException("Expected a SETTINGS frame but was " + type);
        }
        int flags = in.readUnsignedByte();
        int streamId = in.readInt() & 0x7FFFFFFF;
        byte[] payload = new byte[length];
        in.readFully(payload);
        handler.listener.onFrame(type, flags, streamId, payload);
        return true;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
