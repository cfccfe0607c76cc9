package bitpit.launcher.settings

import android.content.Context
import android.content.Intent
import android.view.View
import app.core.BaseActivity
import app.core.IntentLauncher

/** The launcher's settings screen. */
class SettingsActivity : BaseActivity() {
    companion object {
        /** Opens the settings, growing out of the view that was tapped. */
        fun start(context: Context, view: View?) {
            IntentLauncher.launch(context, Intent(context, SettingsActivity::class.java), view)
        }
    }
}
