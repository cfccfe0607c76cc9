/*
 * Sends info, warning and error messages to the Android log, all under one tag.
 */
package app.core;

import android.util.Log;

/**
 * The app's log.
 */
public final class Logger {
    private static final String TAG = "Launcher";

    private Logger() {
    }

    public static void log(String message) {
        Log.i(TAG, message);
    }

    public static void warn(String message) {
        Log.w(TAG, message);
    }

    public static void logError(Throwable error) {
        // The error's toString becomes the message, and the throwable is passed as well so its
        // stack trace is logged.
        Log.e(TAG, error.toString(), error);
    }
}
