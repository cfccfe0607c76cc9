package app.core;

/**
 * One segment of an explicit timeline: its start time and duration, in timescale units.
 */
public final class TimelineEntry {
    public final long startTime;
    public final long duration;

    public TimelineEntry(long startTime, long duration) {
        this.startTime = startTime;
        this.duration = duration;
    }
}
