package app.core;

/**
 * How an adapter reads numbers.
 */
public interface Policy {
}
