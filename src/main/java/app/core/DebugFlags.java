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

    /** The system's Material You colours exist from Android 12 on. */
    public static final boolean materialYouAvailable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /** Shortcuts of every profile can be asked for at once from Android 7.1 on. */
    public static final boolean surveyEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
}
