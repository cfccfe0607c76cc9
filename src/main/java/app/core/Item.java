package app.core;

/**
 * An item of the launcher's lists.
 */
public class Item {
    public Object value;
}
