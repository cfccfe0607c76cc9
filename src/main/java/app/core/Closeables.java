package app.core;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closing helpers.
 */
public final class Closeables {
    private Closeables() {
    }

    /** Closes closeable, ignoring an IOException from it. */
    public static void closeQuietly(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // nothing more to do with a stream that fails to close
        }
    }
}
