/*
 * Defines a message type whose shared default instance is created and registered with ValueSource
 * when the class loads. dispatchMethod maps a requested kind to a value: a new instance, an
 * adapter or layout built over the default instance, the default instance itself, a parser built
 * on first use, a byte, or null.
 */
package app.core;

public final class ProtoMessage extends ValueSource {
    private int presenceBits;
    private int type = 1;
    private ProtoList items = EmptyLists.EMPTY;
    private static final ProtoMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;

    // Dispatches on the ordinal of the requested method kind.
    @Override
    public final Object dispatchMethod(int i) {
        // i is one-based into MethodMap.ordinals; any mapped value outside 1 to 7 falls through to
        // UnsupportedOperationException.
        switch (MethodMap.ordinals[i - 1]) {
            case 1: 
                return new ProtoMessage();
            case 2: 
                return new HelpTypeAdapter(DEFAULT_INSTANCE);
            case 3: {
                Object[] objects = new Object[]{"", "", EnumVerifiers.VERIFIER, "", RepeatedEntry.class};
                return new MessageLayout(DEFAULT_INSTANCE, "", objects);
            }
            case 4: 
                return DEFAULT_INSTANCE;
            case 5: {
                // Double-checked locking on the class with the volatile PARSER field builds the
                // parser at most once, and a thread that reads it as non-null sees a fully built
                // object.
                Parser parser = PARSER;
                if (parser == null) {
                    Class cls = ProtoMessage.class;
                    synchronized (cls) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultParser(18);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte)1;
            }
            case 7: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    static {
        ProtoMessage protoMessage;
        // Cases 2 to 4 read this instance, so it is created and registered here when the class
        // loads, before any dispatch.
        DEFAULT_INSTANCE = protoMessage = new ProtoMessage();
        ValueSource.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }
}
