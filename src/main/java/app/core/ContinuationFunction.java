package app.core;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument function object; a suspend lambda takes its receiver and its completion.
 */
public interface ContinuationFunction extends Function2<Object, Object, Object> {
}
