package app.core;

import android.content.SharedPreferences;

/**
 * Preference writes as the code makes them.
 */
public final class HashUtil {
    private HashUtil() {
    }

    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
