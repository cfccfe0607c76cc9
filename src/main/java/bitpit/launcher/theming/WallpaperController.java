/*
 * Holds a context with its WallpaperManager and starts a coroutine job that runs
 * SuggestDisplaySizeContinuation with this controller.
 */
package bitpit.launcher.theming;

import android.app.WallpaperManager;
import android.content.Context;

import app.core.JobHelper;
import app.core.SuggestDisplaySizeContinuation;
import kotlinx.coroutines.CoroutineScope;
import app.core.TaskContexts;
import kotlinx.coroutines.Job;

/**
 * The home screen's wallpaper: suggests the display's size to the wallpaper manager.
 */
public final class WallpaperController {
    public final Context context;
    public final WallpaperManager wallpaperManager;

    public WallpaperController(Context context) {
        this.context = context;
        // The manager is looked up once here; both fields are public and final.
        this.wallpaperManager = WallpaperManager.getInstance(context);
    }

    /**
     * Runs on TaskContexts.main inside the caller's scope and returns the Job so the caller can
     * cancel or join it.
     */
    public Job suggestDisplaySize(CoroutineScope scope) {
        return JobHelper.launch(scope, TaskContexts.main, new SuggestDisplaySizeContinuation(this, null), 2);
    }
}
