package app.core;

/**
 * Maps a span's end code to its ordinal.
 */
public final class CodeMapper {
    private CodeMapper() {
    }

    /** The 1-based ordinal of a 0-based code. */
    public static int ordinalOf(int code) {
        return code + 1;
    }
}
