/*
 * Reads JSON into Java values in one of two modes, chosen by the constructor used. In date mode
 * the no-argument constructor fills value with a list of DateFormat objects. read then takes a
 * string token, tries each format in list order, and falls back to an ISO 8601 parser; a JSON null
 * yields null. In value mode read walks any JSON value recursively, building lists for arrays,
 * insertion-ordered maps for objects, and numbers through the NumberPolicy held in value. The kind
 * field selects the branch in read and decides which type value holds.
 */
package app.core;

import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.ArrayList;
import java.util.Locale;

public final class DateObjectTypeAdapter extends ValueTypeAdapter {
    public static final DateFactory DATE_FACTORY;
    public static final DateFactory DATE_TIME_FACTORY;
    // 0: reads dates using the formats in value, 1: reads any JSON value using the number policy in value
    public final int kind;
    /**
     * Holds an ArrayList of DateFormat when kind is 0 and a NumberPolicy when kind is 1; read
     * casts it according to kind, so the two must stay paired.
     */
    public final Serializable value;

    public DateObjectTypeAdapter() {
        super();
        this.kind = 0;
        this.value = new ArrayList();
        ((ArrayList) this.value).add(DateFormat.getDateTimeInstance(2, 2, Locale.US));
        // The default-locale format is added only when the default differs from US, so a US
        // default does not get the same format twice.
        if (!Locale.getDefault().equals(Locale.US)) {
            ((ArrayList) this.value).add(DateFormat.getDateTimeInstance(2, 2));
        }
        // The ISO 8601 format joins the list only when PlatformVersion.major is at least 9; below
        // that, ISO strings still reach the Iso8601Parser fallback in read.
        if (PlatformVersion.major >= 9) {
            ((ArrayList) this.value).add(Iso8601Support.iso8601Format());
        }
    }

    @Override
    public final Object read(JsonTokenReader in) {
        Object result = null;
        switch (this.kind) {
            case 0:
                // 9 is the null token
                if (in.peek() != 9) {
                    String text = in.nextString();
                    // The lock serializes use of the shared DateFormat objects, which keep
                    // internal parse state and must not be used by two threads at once.
                    synchronized (this) {
                        // The first format whose parse succeeds decides the result; a
                        // ParseException only moves on to the next format in the list.
                        for (DateFormat format : (ArrayList<DateFormat>) this.value) {
                            try {
                                return format.parse(text);
                            } catch (ParseException ignored) {
                                // try the next format
                            }
                        }
                        try {
                            // When every format fails, the ISO 8601 parser gets the text from
                            // position 0; if it also fails, the text is wrapped in a
                            // JsonSyntaxException with the parse error as cause.
                            return Iso8601Parser.parse(text, new ParsePosition(0));
                        } catch (ParseException e) {
                            throw new JsonSyntaxException(text, e);
                        }
                    }
                } else {
                    // The null is consumed so the reader moves past it, and result stays null.
                    in.nextNull();
                }
                return result;
            default:
                int tokenKind = Bits.tokenKind(in.peek());
                if (tokenKind == 0) {
                    ArrayList list = new ArrayList();
                    result = list;
                    in.beginArray();
                    while (in.hasNext()) {
                        // Elements are read by calling read again on this adapter, so nested
                        // arrays and objects of any depth use the same number policy.
                        list.add(this.read(in));
                    }
                    in.endArray();
                } else {
                    if (tokenKind != 2) {
                        if (tokenKind == 5) {
                            result = in.nextString();
                        } else if (tokenKind == 6) {
                            result = ((NumberPolicy) this.value).readNumber(in);
                        } else if (tokenKind == 7) {
                            result = in.nextBoolean();
                        } else if (tokenKind == 8) {
                            in.nextNull();
                        } else {
                            // Token kinds without a branch here end the read with an
                            // IllegalStateException.
                            throw new IllegalStateException();
                        }
                    } else {
                        InsertionOrderedMap map = new InsertionOrderedMap();
                        in.beginObject();
                        while (in.hasNext()) {
                            String name = in.nextName();
                            Object element = this.read(in);
                            map.put(name, element);
                        }
                        in.endObject();
                        result = map;
                    }
                }
                return result;
        }
    }

    static {
        // Both factories are built once when the class loads and differ only in the number passed
        // to DateFactory.
        DATE_FACTORY = new DateFactory(1);
        DATE_TIME_FACTORY = new DateFactory(2);
    }

    public DateObjectTypeAdapter(Policy datePattern) {
        super();
        // Value mode, with NumberPolicy.DOUBLE deciding how every JSON number is read.
        this.kind = 1;
        this.value = NumberPolicy.DOUBLE;
    }
}
