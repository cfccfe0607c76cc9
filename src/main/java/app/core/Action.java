package app.core;

/**
 * Something to do, done when perform is called.
 */
public interface Action {
    void perform();
}
