package app.core;

/**
 * A pooled input event of an EventScheduler: its data, its time, its place in the queue and its
 * flags (4 ends the stream; Integer.MIN_VALUE is decoded but not shown). Events sort by time, then
 * by the order they were queued in.
 */
public final class Event implements Handle, Comparable<Event> {
    public final int mode;
    public byte[] data;
    public long time;
    public long sequence;
    public int flags;

    public Event(int mode) {
        this.mode = mode;
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void reset() {
        data = null;
        time = 0;
        flags = 0;
    }

    @Override
    public int compareTo(Event other) {
        int byTime = Long.compare(time, other.time);
        return byTime != 0 ? byTime : Long.compare(sequence, other.sequence);
    }
}
