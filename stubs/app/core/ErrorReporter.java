package app.core;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service: reports errors that the app carries on after, to the
 * log; nothing is sent.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w("ErrorReporter", e);
    }
}
