package app.core;

/**
 * A list whose elements are read by index.
 */
public interface IndexedList {
    Object get(int index);
}
