package app.core;

import android.util.Log;

/**
 * Reports errors that the app carries on after. Crash reporting is a service this build has not got:
 * a report goes to the log.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w("ErrorReporter", e);
    }
}
