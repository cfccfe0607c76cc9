package app.core;

import android.graphics.Point;
import android.view.WindowManager;

// Suggests the real display size as the desired wallpaper dimensions.
public final class SuggestDisplaySizeContinuation extends SuspendLambdaBase implements ContinuationFunction {
    public final bitpit.launcher.theming.WallpaperController launcher;

    public SuggestDisplaySizeContinuation(bitpit.launcher.theming.WallpaperController controller, TaskContinuation completion) {
        super(2, completion);
        this.launcher = controller;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        TaskScope taskScope = (TaskScope) scope;
        SuggestDisplaySizeContinuation continuation = (SuggestDisplaySizeContinuation) create((TaskContinuation) completion, taskScope);
        UnitValue unit = UnitValue.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Runs before any work starts, so the wallpaper size is never suggested once that check
        // throws.
        JobHelper.checkResult(result);
        WindowManager windowManager = (WindowManager) this.launcher.context.getSystemService("window");
        Point screenSize = new Point();
        // The real size counts the whole display, including areas taken by system bars.
        windowManager.getDefaultDisplay().getRealSize(screenSize);
        try {
            this.launcher.wallpaperManager.suggestDesiredDimensions(screenSize.x, screenSize.y);
        } catch (Exception e) {
            Logger.logError(e);
        }
        return UnitValue.INSTANCE;
    }

    @Override
    public final TaskContinuation create(TaskContinuation completion, Object value) {
        // Only the completion is carried over; the value argument is ignored.
        return new SuggestDisplaySizeContinuation(this.launcher, completion);
    }
}
