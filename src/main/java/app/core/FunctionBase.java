package app.core;

/**
 * Marks a function object, as Kotlin's Function does.
 */
public interface FunctionBase extends kotlin.Function<Object> {
}
