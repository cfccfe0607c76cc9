package app.core;

/**
 * A posted task and the tag it is known by.
 */
public final class TaskEntry {
    public final String tag;
    public final Runnable task;

    public TaskEntry(String tag, Runnable task) {
        this.tag = tag;
        this.task = task;
    }
}
