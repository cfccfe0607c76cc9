package bitpit.launcher.ui;

import android.app.Activity;

/** The screen the system opens to show why the launcher uses a permission. */
public class PermissionUsageActivity extends Activity {
}
