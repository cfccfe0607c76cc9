/*
 * Relays a view's window attach and detach events to the AttachmentState held in state; while no
 * state is set, both callbacks do nothing.
 */
package app.core;

import android.view.View;

/**
 * Forwards attach and detach of the view to its attachment state.
 */
public final class ViewAttachListener implements View.OnAttachStateChangeListener {
    public AttachmentState state;
    public boolean attached;
    public ViewReference view;
    public AttachDispatcher dispatcher;
    @Override
    public final void onViewAttachedToWindow(View view) {
        AttachmentState state = this.state;
        if (state == null) {
            return;
        }
        attached = true;
        state.dispatcher.attach(state.view);
    }
    @Override
    public final void onViewDetachedFromWindow(View view) {
        AttachmentState state = this.state;
        if (state != null) {
            // On detach the job is cancelled first, then any DetachedTarget is released before the
            // state itself is detached from its handler.
            state.job.cancel(null);
            if (state.target instanceof DetachedTarget t) {
                state.handler.detachTarget(t);
            }
            state.handler.detach(state);
        }
    }
}
