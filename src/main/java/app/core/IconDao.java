package app.core;

/**
 * Reads the CustomIcon table.
 */
public final class IconDao {
    public final SqlDatabase db;

    public IconDao(SqlDatabase db) {
        this.db = db;
    }
}
