/*
 * Declares a final class with no members, so it cannot be subclassed.
 */
package app.core;

public final class EmptyHolder {
}
