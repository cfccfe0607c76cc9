/*
 * Walks a file tree depth first with a stack of per-directory nodes. The constructor seeds the
 * stack from the root, and computeNext repeatedly asks the top node for its next file, pushing a
 * node for each subdirectory within the depth limit and popping nodes that are exhausted. Each
 * call yields one file or marks the walk finished.
 */
package app.core;

import java.io.File;
import java.util.ArrayDeque;

import kotlin.NoWhenBranchMatchedException;

public final class FileTreeIterator extends AbstractFileWalker {
    public final FileWalk walk;
    public final ArrayDeque stack;

    public FileTreeIterator(FileWalk fileWalk) {
        this.walk = fileWalk;
        this.stack = new ArrayDeque();
        if (fileWalk.root.isDirectory()) {
            this.stack.push(newState(fileWalk.root));
        } else if (fileWalk.root.isFile()) {
            this.stack.push(new SingleFileNode(fileWalk.root));
        } else {
            // A root that is neither a directory nor a file gets no node, so the walk starts out
            // in state 3, the same value computeNext sets when nothing remains.
            this.state = 3;
        }
    }

    public final FileStore newState(File file) {
        FileStore directoryNode;
        // Traversal kind 0 gives a top-down node and 1 a bottom-up node; any other value throws.
        int traversalKind = Bits.traversalKind(this.walk.traversal);
        if (traversalKind == 0) {
            directoryNode = new TopDownFileNode(this, file);
        } else if (traversalKind != 1) {
            throw new NoWhenBranchMatchedException();
        } else {
            directoryNode = new BottomUpFileNode(this, file);
        }
        return directoryNode;
    }

    @Override
    public final void computeNext() {
        File next;
        int i;
        while (true) {
            ArrayDeque arrayDeque = this.stack;
            FileNode fileNode = (FileNode) arrayDeque.peek();
            if (fileNode == null) {
                next = null;
                break;
            }
            next = fileNode.next();
            if (next == null) {
                arrayDeque.pop();
            } else if (!next.equals(fileNode.file) && next.isDirectory() && arrayDeque.size() < this.walk.maxDepth) {
                arrayDeque.push(newState(next));
            } else {
                // Emit the file itself, a node's own root, or a directory past the depth limit.
                break;
            }
        }
        if (next != null) {
            this.result = next;
            i = 1;
        } else {
            i = 3;
        }
        this.state = i;
    }
}
