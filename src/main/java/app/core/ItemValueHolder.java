/*
 * Mutable holder for a single Item reference, read and replaced through ValueAccessor; it starts
 * out null.
 */
package app.core;

public final class ItemValueHolder implements ValueAccessor {
    public Item value;

    @Override
    public final Item getValue() {
        return value;
    }

    @Override
    public final void setValue(Item item) {
        value = item;
    }
}
