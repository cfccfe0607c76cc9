package bitpit.launcher.savesystem;

import android.content.Context;

/** The app's database, made from the application context (the save-system issue fills it in). */
public class Database {
    public Database(Context context) {
    }
}
