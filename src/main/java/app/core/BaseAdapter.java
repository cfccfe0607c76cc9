package app.core;

/**
 * Builds from a message's default instance.
 */
public class BaseAdapter {
    public final ValueSource defaultInstance;

    public BaseAdapter(ValueSource defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
