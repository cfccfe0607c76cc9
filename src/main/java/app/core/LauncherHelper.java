package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

/**
 * The launcher's own app as the system sees it: its info page, its uninstall, the choice of the
 * home app, and a restart of its home screen. Each starts from the clicked view.
 */
public class LauncherHelper {
    private static Uri packageUri(Context context) {
        return Uri.fromParts("package", context.getPackageName(), null);
    }

    public void showAppInfo(View view) {
        IntentLauncher.launch(view.getContext(), new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(view.getContext())), view);
    }

    public void uninstall(View view) {
        IntentLauncher.launch(view.getContext(), new Intent(Intent.ACTION_DELETE, packageUri(view.getContext())), view);
    }

    public void chooseLauncher(View view) {
        IntentLauncher.launch(view.getContext(), new Intent(Settings.ACTION_HOME_SETTINGS), view);
    }

    /** Starts the home screen afresh in a new task, clearing the one it had. */
    public void restart(View view) {
        Context context = view.getContext();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME).setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(home);
    }
}
