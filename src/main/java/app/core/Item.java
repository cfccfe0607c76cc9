package app.core;

/**
 * An item of the launcher's lists.
 */
public class Item {
    public Object value;
    /** The stored record that the item shows. */
    public Object record;

    public Object getRecord() {
        return record;
    }

    /** The item's key. */
    public ItemKey key;
}
