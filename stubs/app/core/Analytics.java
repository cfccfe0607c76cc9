package app.core;

import android.os.Bundle;
import android.util.Log;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics service: events are written to the log and kept in memory, in the
 * order they were logged. Nothing is sent anywhere.
 */
public final class Analytics {
    public final List<String> events = new ArrayList<>();

    public static void logEvent(Analytics analytics, String event) {
        Log.i("Analytics", event);
        synchronized (analytics.events) {
            analytics.events.add(event);
        }
    }

    /** Logs event with its parameters, as an instance call. */
    public void logEvent(Bundle params, String event) {
        Log.i("Analytics", event + " " + params);
        logEvent(this, event);
    }
}
