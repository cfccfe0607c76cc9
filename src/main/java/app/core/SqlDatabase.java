package app.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.CancellationSignal;

/**
 * An SQLite database file as the DAOs use it: opened (created or upgraded first) on demand, and
 * queried with prepared statements.
 */
public abstract class SqlDatabase extends SQLiteOpenHelper {
    protected SqlDatabase(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /** Opens the database, creating or upgrading it first when it needs that. */
    public void open() {
        getWritableDatabase();
    }

    /** Runs the statement's query; the caller closes the cursor. */
    public Cursor query(SqlStatement statement, CancellationSignal signal) {
        return getWritableDatabase().rawQuery(statement.sql, statement.args, signal);
    }
}
