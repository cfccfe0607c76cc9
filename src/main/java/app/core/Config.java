package app.core;

/**
 * What a Provider builds its Service from.
 */
public final class Config {
}
