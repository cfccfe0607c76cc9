package app.core;

/**
 * The one default value that every context shares.
 */
public final class SharedValues {
    public static final SharedValues DEFAULT = new SharedValues();

    private SharedValues() {
    }
}
