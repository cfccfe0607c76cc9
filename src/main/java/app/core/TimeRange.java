/*
 * Holds a start and end time as two final longs; UNSET uses the same sentinel for both.
 */
package app.core;

public final class TimeRange {
    public static final TimeRange UNSET = new TimeRange(-9223372036854775807L , -9223372036854775807L);

    public final long startTime;
    public final long endTime;
    public TimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
