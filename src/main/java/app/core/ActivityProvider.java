package app.core;

import android.app.Activity;

/**
 * Holds the activity that its owner shows in and starts other activities from.
 */
public class ActivityProvider extends ContextHolder {
    public final Activity activity;

    public ActivityProvider(Activity activity) {
        super(activity);
        this.activity = activity;
    }
}
