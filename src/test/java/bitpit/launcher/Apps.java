/*
 * Makes an app with one launcher activity visible to Robolectric for a given user, both through
 * the package manager and through LauncherApps. install builds linked ApplicationInfo,
 * ActivityInfo and PackageInfo records, then registers them with a per-package icon. It then wraps
 * the activity in a LauncherActivityInfo, adds that for the user and reports the package as added.
 */
package bitpit.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.IncrementalStatesInfo;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherActivityInfoInternal;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.UserHandle;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** Installs apps with a launcher activity in Robolectric's package manager and LauncherApps. */
public final class Apps {
    private Apps() {}

    public static void install(Context context, UserHandle user, String packageName, String label) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        // The activity name is the package plus ".Main", e.g. org.example.notes.Main.
        activity.name = packageName + ".Main";
        activity.nonLocalizedLabel = label;
        activity.applicationInfo = app;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        info.activities = new ActivityInfo[] {activity};
        shadowOf(context.getPackageManager()).installPackage(info);
        // The low 24 bits of the package name's hash give the RGB, and 0xFF000000 makes the colour
        // opaque. Because String.hashCode is fixed for a given string, each package gets the same
        // colour on every run.
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xFF000000 | (packageName.hashCode() & 0xFFFFFF)));
        // The IncrementalStatesInfo arguments mark the app as not loading, with progress 1, i.e.
        // fully loaded.
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(activity, new IncrementalStatesInfo(false, 1f, 0), user);
        // This constructor takes the internal record and is reached through Robolectric's
        // reflection helper rather than called directly.
        LauncherActivityInfo launcherInfo = ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, context), ClassParameter.from(LauncherActivityInfoInternal.class, internal));
        shadowOf(context.getSystemService(LauncherApps.class)).addActivity(user, launcherInfo);
        // Sent after addActivity, so anything reacting to the added package already finds its
        // activity.
        shadowOf(context.getSystemService(LauncherApps.class)).notifyPackageAdded(packageName);
    }
}
