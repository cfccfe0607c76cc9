/*
 * Exercises the collection helpers against plain JDK lists: ArrayIterator over each backing kind
 * picked by its first argument, SingleValueIterator, ListWrapper, CollectionUtils, ComparisonChain
 * and the ItemKindSwitchMap table. Each iterator check goes through drain, so the asserted list is
 * exactly what the iterator yields, in order. Some iterators are reused after draining to see how
 * they fail once exhausted. One walk over an EntryCollection interleaves next and remove to check
 * that removal changes the backing list without skipping elements.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import org.junit.Test;

public class CollectionsTest {
    /**
     * Alternates hasNext and next until hasNext is false, so an iterator that never reports the
     * end would loop here forever; the iterator is left exhausted, which later checks depend on.
     */
    private static List<Object> drain(Iterator<?> iterator) {
        List<Object> out = new ArrayList<>();
        while (iterator.hasNext()) out.add(iterator.next());
        return out;
    }

    @Test
    public void arrayIteratorWalksEveryKindAndOnlyEntriesRemove() {
        // The array holds three items but the size argument is 2, so iteration has to stop at the
        // size rather than the array length; kinds 0 and 3 both read this list and both must yield
        // only a and b.
        ReadOnlyArrayList list = new ReadOnlyArrayList(new Object[] {"a", "b", "unused"}, 2);
        assertEquals(Arrays.asList("a", "b"), drain(new ArrayIterator(0, list)));
        assertEquals(Arrays.asList("x", "y"), drain(new ArrayIterator(1, new Object[] {"x", "y"})));
        assertEquals(Arrays.asList("a", "b"), drain(new ArrayIterator(3, list)));
        // Kinds 4 to 7 take primitive arrays, so the expected lists hold boxed Byte, Integer, Long
        // and Short: list equality uses equals, and a boxed Integer 1 never equals a Byte 1.
        assertEquals(Arrays.asList((byte) 1), drain(new ArrayIterator(4, new byte[] {1})));
        assertEquals(Arrays.asList(1, 2), drain(new ArrayIterator(5, new int[] {1, 2})));
        assertEquals(Arrays.asList(7L), drain(new ArrayIterator(6, new long[] {7})));
        assertEquals(Arrays.asList((short) 3), drain(new ArrayIterator(7, new short[] {3})));

        ArrayIterator ints = new ArrayIterator(5, new int[] {1, 2});
        drain(ints);
        // After two elements the index is 2, and the exception message is expected to be that
        // index as text.
        assertEquals("2", assertThrows(NoSuchElementException.class, ints::next).getMessage());
        ArrayIterator empty = new ArrayIterator(1, new Object[0]);
        assertThrows(NoSuchElementException.class, empty::next);
        // A failed next on an empty array must leave the index at 0.
        assertEquals(0, empty.index);
        // Kind 1 over a plain array refuses remove; only the entry-backed kind 2 below supports
        // it.
        assertEquals("Operation is not supported for read-only collection",
                assertThrows(UnsupportedOperationException.class, new ArrayIterator(1, new Object[] {"x"})::remove).getMessage());

        EntryCollection entries = new EntryCollection();
        CollectionEntry first = new CollectionEntry();
        CollectionEntry second = new CollectionEntry();
        entries.entries.addAll(Arrays.asList(first, second));
        // Kind 2 walks the EntryCollection's own list. After first is removed the list is
        // [second], and the next call must still return second, so remove has to step the cursor
        // back instead of skipping an element.
        ArrayIterator walk = new ArrayIterator(2, entries);
        assertSame(first, walk.next());
        walk.remove();
        assertEquals(Arrays.asList(second), entries.entries);
        assertSame(second, walk.next());
    }

    @Test
    public void singleValueAndListWrapperIterators() {
        SingleValueIterator single = new SingleValueIterator(null);
        // A null value still counts as one element: drain yields a single null and the iterator is
        // then exhausted.
        assertEquals(Arrays.asList((Object) null), drain(single));
        assertThrows(NoSuchElementException.class, single::next);
        assertThrows(UnsupportedOperationException.class, single::remove);

        Object[] items = {"a", "b", "c"};
        ListWrapper wrapper = new ListWrapper(new ReadOnlyArrayList(items, 3));
        assertEquals(Arrays.asList("a", "b", "c"), wrapper);
        assertEquals("b", wrapper.getElement(1));
        // Changing the array after wrapping shows up through get, so the wrapper reads through to
        // the array instead of holding a snapshot.
        items[1] = "B";
        assertEquals("B", wrapper.get(1));
        // listIterator(3) starts after the last element, so previous returns the element at index
        // 2.
        assertEquals("c", wrapper.listIterator(3).previous());
        assertEquals(3, wrapper.getSize());
        assertThrows(UnsupportedOperationException.class, () -> wrapper.iterator().remove());
    }

    @Test
    public void collectionUtilsFilterRemoveAndAdd() {
        ArrayList<Integer> list = new ArrayList<>(Arrays.asList(1, 2, 3, 4));
        // With true, the elements matching the predicate (2 and 4) are removed and the call
        // reports a change; the repeat call finds nothing even and returns false.
        assertTrue(CollectionUtils.filterInPlace(list, x -> (Integer) x % 2 == 0, true));
        assertEquals(Arrays.asList(1, 3), list);
        assertFalse(CollectionUtils.filterInPlace(list, x -> (Integer) x % 2 == 0, true));
        // With false, the predicate picks the elements to keep: of [1, 3] only 3 is greater than
        // 1, so 1 is removed.
        assertTrue(CollectionUtils.filterInPlace(list, x -> (Integer) x > 1, false));
        assertEquals(Arrays.asList(3), list);

        assertEquals(3, CollectionUtils.removeLast(list));
        // Removing 3 left the list empty, so the second removeLast throws with this message.
        assertEquals("List is empty.", assertThrows(NoSuchElementException.class, () -> CollectionUtils.removeLast(list)).getMessage());

        List<Object> into = new ArrayList<>();
        // addAllFromIterable takes both the Iterable below and a JDK list, and the three calls
        // append in call order.
        CollectionUtils.addAllFromIterable(into, new SingleValueIterable("one"));
        CollectionUtils.addAllFromIterable(into, Arrays.asList("two"));
        CollectionUtils.addAllFromArray(into, new Object[] {"three"});
        assertEquals(Arrays.asList("one", "two", "three"), into);
    }

    /**
     * Minimal Iterable that hands out a fresh SingleValueIterator on each call, giving
     * addAllFromIterable a source that is not a Collection.
     */
    private static final class SingleValueIterable implements Iterable<Object> {
        private final Object value;

        SingleValueIterable(Object value) {
            this.value = value;
        }

        @Override
        public Iterator<Object> iterator() {
            return new SingleValueIterator(value);
        }
    }

    @Test
    public void comparisonChainDecidesAtTheFirstDifference() {
        // ACTIVE means no difference found yet: comparing 1 with 2 settles the chain to LESS,
        // while equal operands leave it ACTIVE.
        ComparisonChain active = ComparisonChain.ACTIVE;
        assertSame(ComparisonChain.LESS, active.compare(1, 2));
        assertSame(ComparisonChain.ACTIVE, active.compare(2, 2));
        // compareFalseFirst ranks false before true and compareTrueFirst ranks true before false,
        // so both calls give LESS.
        assertSame(ComparisonChain.LESS, active.compareFalseFirst(false, true));
        assertSame(ComparisonChain.LESS, active.compareTrueFirst(true, false));
        // Once the comparator finds b after a the chain is settled, and the later compare(0, 9)
        // cannot change it, so result is 1 even though 0 is less than 9.
        assertEquals(1, active.compare("b", "a", java.util.Comparator.naturalOrder()).compare(0, 9).result());
        assertEquals(0, active.compare(5, 5).result());
    }

    @Test
    public void itemKindSwitchMapGivesEachKindItsCase() {
        // The table has one entry per ItemKind ordinal; the test pins three of them.
        int[] cases = ItemKindSwitchMap.CASES;
        assertEquals(ItemKind.values().length, cases.length);
        assertEquals(1, cases[3]);
        assertEquals(3, cases[ItemKind.CATEGORY.ordinal()]);
        assertEquals(6, cases[0]);
    }
}
