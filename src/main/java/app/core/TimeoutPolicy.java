package app.core;

/**
 * How long a read may take: a timeout for each wait, and a deadline for the whole (0 when there is
 * none). The code that waits reads them.
 */
public class TimeoutPolicy {
    /** A policy with neither. */
    public static final TimeoutPolicy NONE = new TimeoutPolicy();

    public long timeoutNanos;
    public long deadlineNanoTime;

    /** Clears the deadline. */
    public void exitTimeout() {
        deadlineNanoTime = 0;
    }

    /** Clears the timeout. */
    public void finish() {
        timeoutNanos = 0;
    }
}
