/*
 * Reads one user's stored shortcuts for a package from the Shortcut table of db. Each method runs
 * its own parameterised query on the readable database and closes the cursor before it returns.
 * query maps every matching row to a ShortcutRecord, find maps the first match to an EntryRow, and
 * findId gives only its id.
 */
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

    /** The stored shortcuts of a package of a user. */
    java.util.List<ShortcutRecord> query(String packageName, long userId) {
        java.util.List<ShortcutRecord> out = new java.util.ArrayList<>();
        // The user id is bound as its decimal string, so 10 becomes "10". Try-with-resources
        // closes the cursor even when a read throws.
        try (android.database.Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT shortcut_id, label, long_label, rank, flags FROM Shortcut WHERE package_name = ? AND user = ?",
                new String[] {packageName, String.valueOf(userId)})) {
            while (c.moveToNext()) {
                // Column indices follow the SELECT order: 0 shortcut_id, 1 label, 2 long_label, 3
                // rank, 4 flags. No match leaves the list empty, not null.
                out.add(new ShortcutRecord(packageName, userId, c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)));
            }
        }
        return out;
    }

    /** The stored row of a shortcut, or null. */
    EntryRow find(long userId, String packageName, String shortcutId) {
        try (android.database.Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT label, flags FROM Shortcut WHERE user = ? AND package_name = ? AND shortcut_id = ?",
                new String[] {String.valueOf(userId), packageName, shortcutId})) {
            // Only the first matching row is read, and the shortcut id is stored in activityName.
            if (!c.moveToFirst()) return null;
            EntryRow row = new EntryRow();
            row.packageName = packageName;
            row.userId = userId;
            row.activityName = shortcutId;
            row.label = c.getString(0);
            row.flags = c.getInt(1);
            return row;
        }
    }

    /** The id of a stored shortcut, or null. */
    Integer findId(long userId, String packageName, String shortcutId) {
        try (android.database.Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT id FROM Shortcut WHERE user = ? AND package_name = ? AND shortcut_id = ?",
                new String[] {String.valueOf(userId), packageName, shortcutId})) {
            return c.moveToFirst() ? c.getInt(0) : null;
        }
    }
}
