/*
 * Declares a single no-argument, no-result callback, usable as a lambda.
 */
package app.core;

public interface Runnable2 {

    void run();
}
