package app.core;

/**
 * Something that sorts by its order.
 */
public interface Ordered extends Comparable {
}
