package app.core;

import kotlin.io.FileWalkDirection;

/**
 * Small shared helpers of the compiled code.
 */
public final class Bits {
    private Bits() {
    }

    /** The switch case of a walk direction: 0 top-down, 1 bottom-up. */
    public static int traversalKind(FileWalkDirection direction) {
        return direction.ordinal();
    }

    /** The switch case of a JSON token kind as JsonTokenReader.peek gives it: the token's ordinal. */
    public static int tokenKind(int peekedKind) {
        return peekedKind - 1;
    }

    /** An int's hash, as Integer.hashCode gives it. */
    public static int hash(int value) {
        return Integer.hashCode(value);
    }

    /** One step of a data class's hashCode: (hash + value's hash) * multiplier. */
    public static int combineHash(String value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }

    /** Puts one boolean into the preferences (apply). */
    public static void putBoolean(android.content.SharedPreferences prefs, String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
