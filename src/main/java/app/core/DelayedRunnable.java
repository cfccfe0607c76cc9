/*
 * Wraps a Runnable as a scheduled task with a due time, running it on demand and naming it in its
 * string form.
 */
package app.core;

public final class DelayedRunnable extends ScheduledTask {

    public final Runnable runnable;

    public DelayedRunnable(Runnable runnable, long due) {
        super(due);
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        this.runnable.run();
    }

    @Override
    public final String toString() {
        // Appends the runnable's own string to the task's description.
        return super.toString() + this.runnable;
    }

}
