package bitpit.launcher.niagarald

import android.content.SharedPreferences
import app.core.SettingsManager

/** The settings as last read from the preferences. */
class SettingsManagerImpl(private val prefs: SharedPreferences) : SettingsManager {
    var values: Map<String, *> = prefs.all
        private set

    fun reload(force: Boolean) {
        values = prefs.all
    }
}
