package app.core;

import com.google.gson.internal.bind.util.ISO8601Utils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Date;

/**
 * Parses ISO 8601 dates in all their forms, through gson's parser.
 */
public final class Iso8601Parser {
    private Iso8601Parser() {
    }

    public static Date parse(String text, ParsePosition position) throws ParseException {
        return ISO8601Utils.parse(text, position);
    }
}
