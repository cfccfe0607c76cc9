package app.core;

import android.database.sqlite.SQLiteDatabase;

/**
 * The open SQLite connection that a schema step works on (the migration steps in DbMigration).
 */
public final class Database {
    public final SQLiteDatabase db;

    public Database(SQLiteDatabase db) {
        this.db = db;
    }

    /** Runs one SQL statement that returns no rows. */
    public void execSql(String sql) {
        db.execSQL(sql);
    }
}
