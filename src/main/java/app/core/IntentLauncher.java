/*
 * Starts activities. startActivity passes straight to the activity. launch works from any Context,
 * scaling up from a source view and adding a new-task flag where needed.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

public final class IntentLauncher {
    private IntentLauncher() {
    }

    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        activity.startActivity(intent, options);
    }

    /** Starts intent from any context, growing it out of source when one is given. */
    public static void launch(Context context, Intent intent, View source) {
        // The animation grows from the source view's whole bounds, starting at its top-left
        // corner.
        Bundle options = source == null ? null
                : ActivityOptions.makeScaleUpAnimation(source, 0, 0, source.getWidth(), source.getHeight()).toBundle();
        // A context that is not an Activity has no task of its own, so the platform needs
        // FLAG_ACTIVITY_NEW_TASK to start from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent, options);
    }
}
