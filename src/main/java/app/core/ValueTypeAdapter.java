package app.core;

/**
 * Reads one kind of value from JSON.
 */
public abstract class ValueTypeAdapter {

    public abstract Object read(JsonTokenReader in);
}
