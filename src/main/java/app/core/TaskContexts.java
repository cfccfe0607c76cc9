package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;

/**
 * The dispatchers that the code launches on.
 */
public final class TaskContexts {
    public static final CoroutineContext main = Dispatchers.getMain();

    private TaskContexts() {
    }
}
