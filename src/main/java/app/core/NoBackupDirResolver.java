/*
 * Returns the app's no-backup files directory for a Context, through one shared instance.
 */
package app.core;

import android.content.Context;

import java.io.File;

public final class NoBackupDirResolver {
    public static final NoBackupDirResolver instance = new NoBackupDirResolver();

    public final File resolve(Context context) {
        return context.getNoBackupFilesDir();
    }
}
