package app.core;

/**
 * The accessor used where no other is chosen.
 */
public final class DefaultAccessorImpl extends ObjectAccessorImpl {
}
