package app.core;

/**
 * Lets go of a view's work and target when the view is detached.
 */
public interface AttachHandler {
    void detachTarget(DetachedTarget target);

    void detach(AttachmentState state);
}
