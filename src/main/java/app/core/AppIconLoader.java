/*
 * Coroutine body that resolves an app's icon drawable by asking the chosen icon pack first and
 * falling back to the package manager's own application icon. invoke builds a fresh instance
 * through create and runs invokeSuspend at once, which finishes in a single step and returns the
 * drawable directly.
 */
package app.core;

import android.content.SharedPreferences;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import org.koin.java.KoinJavaComponent;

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
        return ((AppIconLoader) create((Continuation) completion, scope)).invokeSuspend(CoroutineSingletons.COROUTINE_SUSPENDED);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            JobHelper.throwOnFailure(result);
            // The icon pack in use (ICON_PACK) gives the icon where it has one for the app.
            String pack = KoinJavaComponent.<SharedPreferences>get(SharedPreferences.class).getString("bitpit.launcher.key.ICON_PACK", null);
            // A null or empty preference skips the pack lookup, and a pack with no entry for this
            // package also leaves entry null, so both cases reach the fallback below.
            DrawableEntry entry = pack == null || pack.isEmpty() ? null : new IconPack(new IconPackInfo(pack)).find(packageManager.manager, packageName);
            return entry != null ? entry.getDrawable() : packageManager.manager.getApplicationIcon(packageName);
        } catch (Throwable thrown) {
            // rethrow always throws, so this outer throw only ends the path for the compiler; the
            // original exception, checked or not, reaches the caller unwrapped.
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
