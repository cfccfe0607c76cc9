/*
 * Holds three shared sentinel symbols, named DONE, NULL and UNINITIALIZED, each created once when
 * the class loads.
 */
package app.core;

public abstract class LazyState {
    public static final StateSymbol DONE_STATE = new StateSymbol("DONE", false, 3);
    public static final StateSymbol NULL_STATE = new StateSymbol("NULL", false, 3);
    public static final StateSymbol UNINITIALIZED_STATE = new StateSymbol("UNINITIALIZED", false, 3);
}
