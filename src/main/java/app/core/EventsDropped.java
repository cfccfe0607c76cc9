package app.core;

/**
 * A record of log events that were dropped: how many, and why.
 */
public final class EventsDropped {
    public final long count;
    public final Object reason;

    public EventsDropped(long count, Object reason) {
        this.count = count;
        this.reason = reason;
    }
}
