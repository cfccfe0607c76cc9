/*
 * Declares a final class with no fields or methods of its own.
 */
package app.core;

public final class NoOpHolder {
}
