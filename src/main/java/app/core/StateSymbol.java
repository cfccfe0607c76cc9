package app.core;

/**
 * A named sentinel; it is compared by identity.
 */
public final class StateSymbol {
    public final String symbol;

    public StateSymbol(String symbol, boolean unused, int mask) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
