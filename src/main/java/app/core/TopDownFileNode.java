package app.core;

import java.io.File;

/**
 * A directory walked top-down: first the directory, then its children. An unreadable directory
 * gives only itself.
 */
public final class TopDownFileNode extends FileStore {
    public boolean rootVisited;
    public File[] children;
    public int index;

    public TopDownFileNode(FileTreeIterator walker, File file) {
        super(file);
    }

    @Override
    public File next() {
        if (!rootVisited) {
            rootVisited = true;
            return file;
        }
        if (children == null) {
            children = file.listFiles();
            if (children == null) {
                return null;
            }
        }
        return index < children.length ? children[index++] : null;
    }
}
