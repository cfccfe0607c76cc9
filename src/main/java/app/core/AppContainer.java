package app.core;

/**
 * Maps a span's start or end code to its ordinal.
 */
public final class AppContainer {
    private AppContainer() {
    }

    /** The 1-based ordinal of a 0-based code. */
    public static int ordinalOf(int code) {
        return code + 1;
    }
}
