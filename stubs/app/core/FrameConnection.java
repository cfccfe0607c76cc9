package app.core;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plain stand-in for the reading side of an HTTP/2 connection (the HTTP/2 engine is not rebuilt):
 * it keeps the frames that its reader hands it, in order, and closes with an error code for the
 * connection and one for its streams (HTTP/2 error code + 1; 1 is no error).
 */
public class FrameConnection {
    public final List<Frame> frames = new ArrayList<>();
    public boolean closed;
    public int connectionCode;
    public int streamCode;
    public IOException closeCause;

    public void onFrame(int type, int flags, int streamId, byte[] payload) {
        frames.add(new Frame(type, flags, streamId, payload));
    }

    public void close(int connectionCode, int streamCode, IOException cause) {
        this.closed = true;
        this.connectionCode = connectionCode;
        this.streamCode = streamCode;
        this.closeCause = cause;
    }

    /** One frame as read. */
    public static final class Frame {
        public final int type;
        public final int flags;
        public final int streamId;
        public final byte[] payload;

        Frame(int type, int flags, int streamId, byte[] payload) {
            this.type = type;
            this.flags = flags;
            this.streamId = streamId;
            this.payload = payload;
        }
    }
}
