package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import bitpit.launcher.R;

/**
 * The app's settings that the advanced screen reads: the addresses of the policy pages (settings,
 * pointed at this machine) and whether usage analytics are shared.
 */
public class SettingsHelper {
    static final String KEY_ANALYTICS_ENABLED = "bitpit.launcher.key.ANALYTICS_ENABLED";

    public final SharedPreferences prefs;
    public final String privacyPolicyUrl;
    public final String termsUrl;

    public SettingsHelper(Context context) {
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
        this.privacyPolicyUrl = context.getString(R.string.url_privacy_policy);
        this.termsUrl = context.getString(R.string.url_terms_of_service);
    }

    public boolean isAnalyticsEnabled() {
        return prefs.getBoolean(KEY_ANALYTICS_ENABLED, false);
    }

    public void setAnalyticsEnabled(boolean enabled) {
        HashUtil.putBoolean(prefs, KEY_ANALYTICS_ENABLED, enabled);
    }
}
