package app.core;

/**
 * The host that handles an item's actions.
 */
public class ActionHost {
}
