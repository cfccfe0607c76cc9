package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine block that looks up one package's icon through the environment's manager.
 */
public final class AppIconLoader extends SuspendLambdaBase implements ContinuationFunction {

    public final AppEnvironment packageManager;
    public final String packageName;

    public AppIconLoader(AppEnvironment packageManager, String packageName, Continuation completion) {
        super(2, completion);
        this.packageManager = packageManager;
        this.packageName = packageName;
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope scope = (CoroutineScope) receiver;
        // Each call builds a fresh instance for its completion before running, so invocations
        // share no state.
        return ((AppIconLoader) create((Continuation) completion, scope)).invokeSuspend(CoroutineSingletons.COROUTINE_SUSPENDED);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // A failed earlier result is thrown before any lookup starts.
            JobHelper.throwOnFailure(result);
            return packageManager.manager.getApplicationIcon(packageName);
        } catch (Throwable thrown) {
            // Any failure from the lookup, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation create(Continuation completion, Object result) {
        return new AppIconLoader(packageManager, packageName, completion);
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
