package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Opens sessions once their controller has decided on them.
 */
public final class SessionRunner {
    private SessionRunner() {
    }

    /**
     * suspend fun run(request, controller, interactive): Session?: waits for the controller's
     * decision, then opens a session for the request, or returns null when it was refused.
     */
    public static Object run(SessionRequest request, SessionController controller, boolean interactive, Continuation completion) {
        SessionContinuation c;
        if (completion instanceof SessionContinuation && (((SessionContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (SessionContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SessionContinuation(completion);
        }
        Object result = c.result;
        if (ContinuationBase.starts(result, c.label)) {
            c.request = request;
            c.controller = controller;
            c.flag = interactive;
            c.label = 1;
            result = controller.decision.await(c);
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        if (!(Boolean) result) {
            return null;
        }
        c.session = new Session(c.request, c.flag);
        return c.session;
    }
}
