/*
 * Extends FunctionBase with apply2, which maps one object to another.
 */
package app.core;

public interface CodeHolder extends FunctionBase {
    Object apply2(Object value);
}
