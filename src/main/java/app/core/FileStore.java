/*
 * Abstract FileNode subtype whose constructor only passes its File to FileNode.
 */
package app.core;

import java.io.File;

public abstract class FileStore extends FileNode {

   public FileStore(File file) {
      super(file);
   }
}
