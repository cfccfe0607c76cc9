package app.core;

/**
 * A three-argument function: an entry's action, as its entry calls it; also what a menu action's
 * listener is told through.
 */
public interface ActionListener {
    Object onAction(Object p1, Object p2, Object p3);
}
