package app.core;

/**
 * A value that is built on first access.
 */
public interface LazyRef {
    Object getValue();
}
