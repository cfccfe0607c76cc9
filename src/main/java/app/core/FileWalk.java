package app.core;

import java.io.File;
import java.util.Iterator;
import kotlin.io.FileWalkDirection;

/**
 * The files under root, top-down or bottom-up, entering directories up to maxDepth levels.
 */
public final class FileWalk implements Iterable {
    public final File root;
    public final FileWalkDirection traversal;
    public final int maxDepth;

    public FileWalk(File root, FileWalkDirection traversal, int maxDepth) {
        this.root = root;
        this.traversal = traversal;
        this.maxDepth = maxDepth;
    }

    @Override
    public Iterator iterator() {
        return new FileTreeIterator(this);
    }
}
