package app.core;

/**
 * A task that is due at a time.
 */
public abstract class ScheduledTask implements Runnable {
    public final long due;

    public ScheduledTask(long due) {
        this.due = due;
    }

    @Override
    public String toString() {
        return "Delayed[due=" + due + "]";
    }
}
