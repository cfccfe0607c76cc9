/*
 * Loads the App table's icon columns into IconEntry objects. getAll prepares a query ordered by
 * id, opens the database, and copies each cursor row into a new entry.
 */
package app.core;

import android.database.Cursor;

/**
 * Reads the icons of the App table.
 */
public final class IconEntryDao {
    public final SqlDatabase db;

    public IconEntryDao(SqlDatabase db) {
        this.db = db;
    }

    /** Every app's icon entry, in id order. */
    public IconEntry[] getAll() {
        SqlStatement statement = SqlStatement.prepare("SELECT id, icon, custom_icon_id FROM App ORDER BY id", 0);
        db.open();
        try (Cursor cursor = db.query(statement, null)) {
            // The array is sized from the row count, so it is filled in query order, one slot per
            // row.
            IconEntry[] entries = new IconEntry[cursor.getCount()];
            for (int i = 0; cursor.moveToNext(); i++) {
                IconEntry entry = new IconEntry();
                entry.id = cursor.getInt(0);
                entry.icon = cursor.getBlob(1);
                // A NULL custom_icon_id stays null instead of reading as 0.
                entry.customIconId = cursor.isNull(2) ? null : cursor.getLong(2);
                entries[i] = entry;
            }
            return entries;
        } finally {
            // Runs whether reading succeeds or throws.
            statement.release();
        }
    }
}
