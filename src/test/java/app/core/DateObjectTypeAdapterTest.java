/*
 * Reads JSON through DateObjectTypeAdapter, wrapped in a JsonTokenReader over a Gson JsonReader,
 * to see how date strings and untyped values come out. Dates are compared as instants. The
 * US-style text carries no offset, so its expected instant is built through the system zone.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import org.junit.Test;

import java.io.StringReader;
import java.text.ParseException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

public class DateObjectTypeAdapterTest {

    private static Object read(ValueTypeAdapter adapter, String json) {
        // Each call builds a fresh reader over the string, so every read starts at the first
        // token.
        return adapter.read(new JsonTokenReader(new JsonReader(new StringReader(json))));
    }

    @Test
    public void readsDatesInEachFormatAndUntypedJsonIntoMapsAndLists() {
        DateObjectTypeAdapter dates = new DateObjectTypeAdapter();
        // The US format, the ISO format, and ISO text with a fraction, which only the fallback parser reads.
        assertEquals(LocalDateTime.of(2024, 1, 2, 3, 4, 5).atZone(ZoneId.systemDefault()).toInstant(),
                ((Date) read(dates, "\"Jan 2, 2024, 3:04:05 AM\"")).toInstant());
        assertEquals(Instant.parse("2024-01-02T03:04:05Z"), ((Date) read(dates, "\"2024-01-02T03:04:05Z\"")).toInstant());
        assertEquals(Instant.parse("2024-01-02T03:04:05.250Z"), ((Date) read(dates, "\"2024-01-02T03:04:05.250+00:00\"")).toInstant());
        assertNull(read(dates, "null"));
        // Text that no format accepts becomes a JsonSyntaxException whose message is that text and
        // whose cause is the ParseException.
        JsonSyntaxException bad = assertThrows(JsonSyntaxException.class, () -> read(dates, "\"garbage\""));
        assertEquals("garbage", bad.getMessage());
        assertTrue(bad.getCause() instanceof ParseException);

        // With NumberPolicy.DOUBLE every number becomes a Double, and nested arrays and objects
        // become lists and maps. Keys keep their written order, b before a, hence the exact
        // toString.
        Object untyped = read(new DateObjectTypeAdapter(NumberPolicy.DOUBLE), "{\"b\":[1,\"x\",true,null,[2]],\"a\":{\"c\":{}}}");
        assertTrue(untyped instanceof InsertionOrderedMap);
        assertEquals("{b=[1.0, x, true, null, [2.0]], a={c={}}}", untyped.toString());
    }
}
