package app.core;

/**
 * Base of a stream's segment layout: the initialization segment, and the timescale (units per
 * second) and offset of the segments' times.
 */
public abstract class TimedSegmentBase {
    public final UriRange initialization;
    public final long timescale;
    public final long presentationTimeOffset;

    public TimedSegmentBase(UriRange initialization, long timescale, long presentationTimeOffset) {
        this.initialization = initialization;
        this.timescale = timescale;
        this.presentationTimeOffset = presentationTimeOffset;
    }
}
