package app.core;

/**
 * A unit of work that a task runner calls.
 */
public interface Task {

    Object call();
}
