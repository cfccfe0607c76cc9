package app.core;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The app's view of the platform's package manager.
 */
public final class AppEnvironment {
    public final PackageManager manager;

    public AppEnvironment(Context context) {
        this.manager = context.getPackageManager();
    }
}
