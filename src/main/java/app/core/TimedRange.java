/*
 * Immutable interval tagged with an integer kind; the constructor stores the start and end exactly
 * as given.
 */
package app.core;

public final class TimedRange {
    public final long endTime;
    public final int kind;

    public final long startTime;

    public TimedRange(int kind, long startTime, long endTime) {
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
