package app.core;

/**
 * Holds a delegate, and tells whether it is done.
 */
public interface DelegateHolder {
    boolean getIsDone();

    Delegate getDelegate();
}
