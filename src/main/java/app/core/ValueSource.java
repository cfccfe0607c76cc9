package app.core;

/**
 * A message whose default instance a builder starts from.
 */
public abstract class ValueSource {
}
