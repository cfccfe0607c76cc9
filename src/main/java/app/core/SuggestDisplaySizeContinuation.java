/*
 * Coroutine body that measures the display and suggests that size for the wallpaper. invoke makes
 * a fresh instance through create and runs invokeSuspend once, directly on the calling thread. The
 * coroutine always ends with Unit.
 */
package app.core;

import android.graphics.Point;
import android.view.WindowManager;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

// Suggests the real display size as the desired wallpaper dimensions.
public final class SuggestDisplaySizeContinuation extends SuspendLambdaBase implements ContinuationFunction {
    /**
     * Provides both the context used to reach the window service and the wallpaper manager.
     */
    public final bitpit.launcher.theming.WallpaperController launcher;

    public SuggestDisplaySizeContinuation(bitpit.launcher.theming.WallpaperController controller, Continuation completion) {
        super(2, completion);
        this.launcher = controller;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope taskScope = (CoroutineScope) scope;
        // create keeps only the controller and completion, so the scope argument is not carried
        // into the new instance.
        SuggestDisplaySizeContinuation continuation = (SuggestDisplaySizeContinuation) create((Continuation) completion, taskScope);
        Unit unit = Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Runs before any display work, so a failed resumed result ends the body before the
        // wallpaper manager is touched.
        JobHelper.checkResult(result);
        WindowManager windowManager = (WindowManager) this.launcher.context.getSystemService("window");
        Point screenSize = new Point();
        // getRealSize reports the full display in pixels, without subtracting system decoration
        // areas.
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        try {
            this.launcher.wallpaperManager.suggestDesiredDimensions(screenSize.x, screenSize.y);
        } catch (Exception e) {
            Logger.logError(e);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Continuation completion, Object value) {
        return new SuggestDisplaySizeContinuation(this.launcher, completion);
    }
}
