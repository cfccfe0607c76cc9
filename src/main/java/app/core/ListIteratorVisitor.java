/*
 * Callback interface for code that walks a list through a ListIterator.
 */
package app.core;

import java.util.ListIterator;

public interface ListIteratorVisitor {
   void visitList(ListIterator iterator);
}
