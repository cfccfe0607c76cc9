package app.core;

import android.os.Build;

/**
 * What the platform the app runs on can do.
 */
public final class DebugFlags {
    private DebugFlags() {
    }

    /** SQLite understands row values, (a, b) IN (SELECT ...): 3.15 and newer, Android 8 and newer. */
    public static final boolean enabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /** Notification channels exist from API 26 on. */
    public static final boolean usageBreakerChannel = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /** The morning survey runs; it is off in this build. */
    public static boolean surveyEnabled = false;
}
