/*
 * Holds one shared function instance in INSTANCE.
 */
package app.core;

public final class EmptyFunction implements FunctionBase {
    public static final EmptyFunction INSTANCE = new EmptyFunction();
}
