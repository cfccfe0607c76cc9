package app.core;

/**
 * Owns an activity's saved-state registry.
 */
public final class SavedStateController {
    public final StateRegistry registry = new StateRegistry();
}
