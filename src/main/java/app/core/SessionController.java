package app.core;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;
import kotlinx.coroutines.Job;

/**
 * Decides whether a requested session may open: complete decision with true or false.
 */
public final class SessionController {
    public final CompletableDeferred decision = CompletableDeferredKt.CompletableDeferred((Job) null);
}
