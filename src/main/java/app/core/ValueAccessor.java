package app.core;

/**
 * Reads and writes one item.
 */
public interface ValueAccessor {
    Item getValue();

    void setValue(Item item);
}
