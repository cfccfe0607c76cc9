package app.core;

/**
 * Starts a view's work again once the view is attached.
 */
public interface AttachDispatcher {
    void attach(ViewReference view);
}
