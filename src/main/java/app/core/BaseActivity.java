package app.core;

import android.app.Activity;

/**
 * The base of the launcher's activities.
 */
public class BaseActivity extends Activity {
}
