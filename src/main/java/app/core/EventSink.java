package app.core;

/**
 * A decoder fed with input events and drained of output buffers, both at a playback time.
 */
public interface EventSink {

    /** A free input event to fill, or null when none is free. */
    Object acquire();

    void submit(Handle handle);

    /** The next output due at the current time, or null. */
    OutputBuffer poll();

    void setTime(long time);

    /** Drops all queued input. */
    void flush();

    void onStop();
}
