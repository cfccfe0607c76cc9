package app.core;

/**
 * A decoder's output for one time: what to show (source) and from when, or only flags. Release it
 * when done, so its decoder can use it again.
 */
public final class OutputBuffer {
    public OutputHandler callback;
    public long startTime;
    public long offsetTime;
    public BufferSource source;
    public int flags;

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void release() {
        callback.release(this);
    }
}
