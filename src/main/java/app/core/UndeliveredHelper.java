package app.core;

import android.media.session.MediaController;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;
import kotlinx.coroutines.internal.OnUndeliveredElementKt;
import kotlinx.coroutines.internal.UndeliveredElementException;

/** What a channel does with an element it could not deliver, and a media session's release. */
public final class UndeliveredHelper {
    private UndeliveredHelper() {
    }

    /** Tells onUndelivered of element; its failure comes back as an UndeliveredElementException, else previous. */
    public static UndeliveredElementException checkElement(CodeHolder onUndelivered, Object element, UndeliveredElementException previous) {
        if (onUndelivered == null) {
            return previous;
        }
        return OnUndeliveredElementKt.callUndeliveredElementCatchingException(value -> {
            onUndelivered.apply2(value);
            return Unit.INSTANCE;
        }, element, previous);
    }

    /** Hands the failure to the context's exception handler. */
    public static void callOnUndelivered(ExecutionContext context, UndeliveredElementException e) {
        CoroutineExceptionHandlerKt.handleCoroutineException(context.context, e);
    }

    /** The session is over: both callbacks are unregistered from the controller. */
    public static void releaseController(SessionCallbackHolder second, SessionCallbackHolder first, MediaController controller) {
        controller.unregisterCallback(second.callback);
        controller.unregisterCallback(first.callback);
    }
}
