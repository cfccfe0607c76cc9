/*
 * Static helpers that change a caller's list or collection in place. One filters by a predicate,
 * one pops the final element, and two append elements from an iterable or an array. They share no
 * state; each works only on the arguments passed in.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.RandomAccess;
import java.util.function.Function;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.markers.KMutableList;

public abstract class CollectionUtils extends CollectionBase {
    /**
     * Removes every element whose predicate result equals shouldFilter and returns true only if
     * the list got shorter. The predicate must return a Boolean, since its result is cast.
     */
    public static final boolean filterInPlace(ArrayList list, Function predicate, boolean shouldFilter) {
        boolean removed;
        if (!(list instanceof RandomAccess)) {
            if ((list instanceof KMappedMarker) && !(list instanceof KMutableList)) {
                TypeIntrinsics.throwCce(list, "kotlin.collections.MutableIterable");
                throw null;
            }
            Iterator iterator = list.iterator();
            removed = false;
            while (iterator.hasNext()) {
                Object value = iterator.next();
                if (((Boolean) predicate.apply(value)).booleanValue() == shouldFilter) {
                    iterator.remove();
                    removed = true;
                }
            }
        } else {
            // Move the kept elements to the front, then cut off the remaining tail.
            IndexIterator indices = new IndexRange(0, Lists.lastIndex(list), 1).iterator();
            int count = 0;
            while (indices.hasNext) {
                int index = indices.nextIndex();
                Object value = list.get(index);
                if (((Boolean) predicate.apply(value)).booleanValue() != shouldFilter) {
                    // Skipping the write when count equals index avoids rewriting elements that
                    // are already in place before the first removal.
                    if (count != index) {
                        list.set(count, value);
                    }
                    count++;
                }
            }
            if (count < list.size()) {
                int lastIndex = Lists.lastIndex(list);
                if (count <= lastIndex) {
                    // Removes from the highest index down to count, so no element ever has to
                    // shift left. In the example this removes only index 3.
                    while (true) {
                        int index = lastIndex;
                        list.remove(index);
                        if (index == count) {
                            break;
                        }
                        lastIndex--;
                    }
                }
                return true;
            }
            return false;
        }
        return removed;
    }

    public static Object removeLast(ArrayList list) {
        // Fails with NoSuchElementException instead of calling remove with an invalid index.
        if (list.isEmpty()) {
            throw new NoSuchElementException("List is empty.");
        }
        return list.remove(Lists.lastIndex(list));
    }

    public static void addAllFromIterable(Collection collection, Iterable elements) {
        // A Collection is passed to addAll in one call; any other Iterable is walked element by
        // element.
        if (elements instanceof Collection) {
            collection.addAll((Collection) elements);
            return;
        }
        Iterator iterator = elements.iterator();
        while (iterator.hasNext()) {
            Object value = iterator.next();
            collection.add(value);
        }
    }

    public static void addAllFromArray(Collection collection, Object[] elements) {
        // Arrays.asList wraps the array as a fixed-size view rather than copying it, and addAll
        // then copies the elements into the target.
        collection.addAll((Collection) Arrays.asList(elements));
    }
}
