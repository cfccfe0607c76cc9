/*
 * Lazily builds a single PreferenceStore with double-checked locking. The first getDatabase call
 * assembles settings from the application context, the loader's list, the handler or a default,
 * and the scope, all under lock; later calls read the volatile field without locking.
 */
package app.core;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public final class LazyDatabase {

	public final ContextLoader loader;
	public final String name;
	public final StoreHandler factory;
	public final ExecutionScope options;
	public final Object lock;

	/**
	 * Volatile so the unlocked read in getDatabase sees a fully constructed store.
	 */
	public volatile PreferenceStore database;

	public LazyDatabase(String name, StoreHandler factory, ContextLoader loader, ExecutionScope options) {
		this.name = name;
		this.factory = factory;
		this.loader = loader;
		this.options = options;
		this.lock = new Object();
	}

	public final PreferenceStore getDatabase(Object thisRef) {
		// thisRef must be a Context, or the cast throws.
		Context context = (Context) thisRef;
		PreferenceStore database = this.database;
		if (database == null) {
			synchronized(this.lock) {
				// Checked again under the lock so threads that raced past the first check do not
				// build a second store.
				if ((this.database == null)) {
					final Context appContext = context.getApplicationContext();
					StoreHandler handler = factory;
					List list = (List) loader.apply(appContext);
					ExecutionScope scope = options;
					StoreSetupCallback callback = new StoreSetupCallback(appContext, this);
					CallbackWrapper wrapper = new CallbackWrapper(2, callback);
					// fall back to a default handler when none was supplied
					StoreHandler effectiveHandler = handler == null ? new DefaultStoreHandler(6) : handler;
					List entries = Collections.singletonList(new InitializerEntry(list, null));
					Settings settings = new Settings(wrapper, entries, effectiveHandler, scope);
					this.database = new PreferenceStore(25, settings);
				}
				// Reread inside the lock so a waiting thread returns the store another thread
				// built.
				database = this.database;
			}
		}
		return database;
	}
}
