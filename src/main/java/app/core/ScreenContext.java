package app.core;

/**
 * What a screen is built for; screens here build the same way each time.
 */
public final class ScreenContext {
}
