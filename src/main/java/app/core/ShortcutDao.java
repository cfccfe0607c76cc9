package app.core;

/**
 * Reads the Shortcut table; converters turn its stored labels back into values.
 */
public final class ShortcutDao {
    public final SqlDatabase db;
    public final ShortcutConverters converters = new ShortcutConverters();

    public ShortcutDao(SqlDatabase db) {
        this.db = db;
    }
}
