package app.core;

/**
 * A message's parser; kind tells which message's.
 */
public final class DefaultParser implements Parser {
    public final int kind;

    public DefaultParser(int kind) {
        this.kind = kind;
    }
}
