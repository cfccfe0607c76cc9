package app.core;

import kotlinx.coroutines.Job;

/**
 * The work bound to a view: the dispatcher that starts it again when the view is attached, the
 * job doing it, its target, and the handler that lets go of both when the view is detached.
 */
public final class AttachmentState {
    public final AttachDispatcher dispatcher;
    public final ViewReference view;
    public final Job job;
    public final Object target;
    public final AttachHandler handler;

    public AttachmentState(AttachDispatcher dispatcher, ViewReference view, Job job, Object target, AttachHandler handler) {
        this.dispatcher = dispatcher;
        this.view = view;
        this.job = job;
        this.target = target;
        this.handler = handler;
    }
}
