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

    /** Domain verification states can be read from Android 12 on. */
    public static final boolean domainCheck = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /** Haptic feedback needs a vibrator API from Android 8 on. */
    public static final boolean hapticsEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;

    /** The vibrator answers which effects it supports from Android 11 on. */
    public static final boolean vibratorQuery = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;

    /** The install source tells the package source from Android 13 on. */
    public static final boolean installSourceDetail = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;

    /** TypefaceSpan takes a Typeface from Android 9 on. */
    public static final boolean spannableMonospace = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;

    /** Material You's system colours, from Android 12 on. */
    public static final boolean materialYouEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;

    /** Views take a background tint list from Android 5 on. */
    public static final boolean useTintList = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    /** Shortcuts of every profile can be asked for at once from Android 7.1 on. */
    public static final boolean surveyEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
}
