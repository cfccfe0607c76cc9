package app.core;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * ISO 8601 date formats.
 */
public final class Iso8601Support {
    private Iso8601Support() {
    }

    /** A new format for ISO 8601 date-times to the second with a zone, such as 2024-01-02T03:04:05Z. */
    public static DateFormat iso8601Format() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.US);
    }
}
