package app.core;

import java.io.File;

/**
 * A directory walked bottom-up: first its children, then the directory. An unreadable directory
 * gives only itself.
 */
public final class BottomUpFileNode extends FileStore {
    public File[] children;
    public int index;
    public boolean rootVisited;

    public BottomUpFileNode(FileTreeIterator walker, File file) {
        super(file);
    }

    @Override
    public File next() {
        if (children == null) {
            children = file.listFiles();
            if (children == null) {
                children = new File[0];
            }
        }
        if (index < children.length) {
            return children[index++];
        }
        if (!rootVisited) {
            rootVisited = true;
            return file;
        }
        return null;
    }
}
