/*
 * Tests FileWalk, which iterates over a file and everything under it in either top-down or
 * bottom-up order, limited to a maximum depth. A small tree of root, a.txt, sub and sub/b.txt is
 * used to check the order, the depth limit, and the cases of a single file, a missing path, and a
 * directory that can't be listed.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.io.FileWalkDirection;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileTreeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static List<File> walk(File root, FileWalkDirection direction, int maxDepth) {
        List<File> out = new ArrayList<>();
        for (Object file : new FileWalk(root, direction, maxDepth)) out.add((File) file);
        return out;
    }

    @Test
    public void walksTopDownAndBottomUpWithinTheDepth() throws Exception {
        File root = folder.newFolder("root");
        File a = new File(root, "a.txt");
        File sub = new File(root, "sub");
        File b = new File(sub, "b.txt");
        assertTrue(sub.mkdir());
        Files.write(a.toPath(), new byte[] {1});
        Files.write(b.toPath(), new byte[] {2});

        // Top-down yields each directory before its contents, starting with the root. Bottom-up
        // yields each directory after its contents, so the root comes last of the four.
        List<File> topDown = walk(root, FileWalkDirection.TOP_DOWN, Integer.MAX_VALUE);
        assertEquals(4, topDown.size());
        assertEquals(root, topDown.get(0));
        assertTrue(topDown.indexOf(sub) < topDown.indexOf(b));

        List<File> bottomUp = walk(root, FileWalkDirection.BOTTOM_UP, Integer.MAX_VALUE);
        assertEquals(root, bottomUp.get(3));
        assertTrue(bottomUp.indexOf(b) < bottomUp.indexOf(sub));

        // At depth 1 the walk stops at the root's children, so b.txt inside sub is left out.
        List<File> shallow = walk(root, FileWalkDirection.TOP_DOWN, 1);
        assertEquals(3, shallow.size());
        assertTrue(shallow.containsAll(Arrays.asList(root, a, sub)));

        // A plain file yields just itself, and a path that doesn't exist yields nothing.
        assertEquals(Arrays.asList(a), walk(a, FileWalkDirection.TOP_DOWN, 5));
        assertEquals(Arrays.asList(), walk(new File(root, "missing"), FileWalkDirection.TOP_DOWN, 5));
    }

    @Test
    public void anUnreadableDirectoryGivesOnlyItself() throws Exception {
        // listFiles returning null acts as a directory whose contents can't be read. In both
        // directions the walk still yields the directory itself and nothing else.
        File unreadable = new File(folder.newFolder("locked").getPath()) {
            @Override
            public File[] listFiles() {
                return null;
            }
        };
        assertEquals(Arrays.asList(unreadable), walk(unreadable, FileWalkDirection.TOP_DOWN, 5));
        assertEquals(Arrays.asList(unreadable), walk(unreadable, FileWalkDirection.BOTTOM_UP, 5));
    }
}
