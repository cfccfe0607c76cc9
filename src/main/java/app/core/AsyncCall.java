/*
 * Contract for evaluating an object under given options to produce a result.
 */
package app.core;

public interface AsyncCall {
    EvalResult evaluate(Object obj, EvalOptions evalOptions);
}
