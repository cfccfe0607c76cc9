package app.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import bitpit.launcher.savesystem.Database;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.YieldKt;

/**
 * Keeps items by the key they were processed under, and saves items in the database.
 */
public class ItemStore {
    public final Map entries = new LinkedHashMap();
    /** The database that items are saved in, and where that work runs. */
    public final Database database;
    public final CoroutineDispatcher dispatcher = Dispatchers.getIO();

    public ItemStore(Database database) {
        this.database = database;
    }

    /**
     * suspend fun process(key, items): stores each item under key, yielding to other work after
     * each one.
     */
    public static Object process(ItemStore store, Object key, Set items, Continuation completion) {
        IteratorContinuation c;
        if (completion instanceof IteratorContinuation && (((IteratorContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (IteratorContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new IteratorContinuation(store, completion);
        }
        Iterator iterator;
        if (ContinuationBase.starts(c.result, c.label)) {
            iterator = items.iterator();
        } else {
            key = c.L$0;
            items = c.L$1;
            store = c.L$2;
            iterator = c.L$3;
        }
        while (iterator.hasNext()) {
            store.entries.put(iterator.next(), key);
            c.L$0 = key;
            c.L$1 = items;
            c.L$2 = store;
            c.L$3 = iterator;
            c.label = 1;
            if (YieldKt.yield(c) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return IntrinsicsKt.getCOROUTINE_SUSPENDED();
            }
        }
        return Unit.INSTANCE;
    }
}
