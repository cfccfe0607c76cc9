package app.core;

import java.io.File;

/**
 * One file or directory of a walk; next hands out what is to be visited from it, then null.
 */
public abstract class FileNode {
    public final File file;

    public FileNode(File file) {
        this.file = file;
    }

    public abstract File next();
}
