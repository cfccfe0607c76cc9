package app.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.SystemClock;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function0;

// The parts of StartupInitializer (a component of providers, a background font load, package-manager questions),
// LazyDatabase's preferences store and IndexedEntryStore's entries.

/** Gives a value; a factory of the runtime component. */
interface PartProvider {
    Object get();
}

/** The built component: the providers of its parts. */
final class RuntimeComponent {
    PartProvider executorProvider;
    ContextHolder contextHolder;
    PartProvider registryProvider;
    SchemaFactory schemaFactory;
    PartProvider storeProvider;
    PartProvider runtimeProvider;
}

/** Builds its provider's value once and keeps it. */
final class CachingProvider implements PartProvider {
    private final PartProvider provider;
    private Object value;

    private CachingProvider(PartProvider provider) {
        this.provider = provider;
    }

    static PartProvider wrap(PartProvider provider) {
        return provider instanceof CachingProvider ? provider : new CachingProvider(provider);
    }

    @Override
    public synchronized Object get() {
        if (value == null) {
            value = provider.get();
        }
        return value;
    }
}

/** The value of a part: a provider's value, a held context's context, else the part itself. */
final class Parts {
    static Object valueOf(Object part) {
        if (part instanceof PartProvider) {
            return ((PartProvider) part).get();
        }
        return part instanceof ContextHolder ? ((ContextHolder) part).context : part;
    }
}

/** One thread that runs the component's work. */
final class ExecutorFactory implements PartProvider {
    static final ExecutorFactory INSTANCE = new ExecutorFactory();

    @Override
    public Executor get() {
        return Executors.newSingleThreadExecutor();
    }
}

/** Joins the given parts: its value is the list of their values. */
final class CompositeProvider implements PartProvider {
    final Object[] parts;

    CompositeProvider(Object... parts) {
        this.parts = parts;
    }

    @Override
    public List<Object> get() {
        List<Object> values = new ArrayList<>();
        for (Object part : parts) {
            values.add(Parts.valueOf(part));
        }
        return values;
    }
}

/** The context that new backends are created with. */
final class CreationContextFactory implements PartProvider {
    final ContextHolder holder;

    CreationContextFactory(ContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public Context get() {
        return holder.context;
    }
}

/** The backends by name, made from the context. */
final class RegistryFactory implements PartProvider {
    final ContextHolder holder;
    final CreationContextFactory creationContext;

    RegistryFactory(int kind, ContextHolder holder, CreationContextFactory creationContext, boolean eager) {
        this.holder = holder;
        this.creationContext = creationContext;
    }

    @Override
    public Map<String, Context> get() {
        Map<String, Context> backends = new TreeMap<>();
        backends.put(holder.context.getPackageName(), creationContext.get());
        return backends;
    }
}

interface EventClock {
    long getTime();
}

final class WallClock implements EventClock {
    static final WallClock INSTANCE = new WallClock();

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}

final class UptimeClock implements EventClock {
    static final UptimeClock INSTANCE = new UptimeClock();

    @Override
    public long getTime() {
        return SystemClock.elapsedRealtime();
    }
}

/** The event store's limits. */
final class DefaultStoreConfig {
    static final DefaultStoreConfig INSTANCE = new DefaultStoreConfig();
}

/** The event store's schema: its database file under the context. */
final class SchemaFactory implements PartProvider {
    ContextHolder contextHolder;
    EventClock clock;
    DefaultStoreConfig config;

    @Override
    public File get() {
        return contextHolder.context.getDatabasePath("com.google.android.datatransport.events");
    }
}

/** The package name of the held context. */
final class TaggedFactory implements PartProvider {
    final ContextHolder holder;

    TaggedFactory(int kind, ContextHolder holder) {
        this.holder = holder;
    }

    @Override
    public String get() {
        return holder.context.getPackageName();
    }
}

/** The scheduler's retry base, in seconds. */
final class SimpleFactory implements PartProvider {
    SimpleFactory(int kind) {
    }

    @Override
    public Object get() {
        return 30L;
    }
}

/** A scheduler of the given parts (the work scheduler with three, its initializer with four). */
final class SchedulerFactory implements PartProvider {
    final Object[] parts;

    SchedulerFactory(Object... parts) {
        this.parts = parts;
    }

    @Override
    public Object get() {
        return new CompositeProvider(parts).get();
    }
}

/** Runs a critical section as is: the store's guard. */
final class GuardFactory implements PartProvider {
    static final GuardFactory INSTANCE = new GuardFactory();

    @Override
    public Object get() {
        return this;
    }
}

/** The uploader's parts. */
final class UploaderFactory implements PartProvider {
    ContextHolder contextHolder;
    PartProvider registryProvider;
    PartProvider storeProvider;
    SchedulerFactory schedulerFactory;
    PartProvider executorProvider;
    PartProvider guardProvider;
    GuardFactory guardFactory;
    EventClock clock;
    PartProvider healthProvider;

    @Override
    public Object get() {
        return new CompositeProvider(contextHolder, registryProvider, storeProvider, schedulerFactory, executorProvider,
                guardProvider, guardFactory, clock, healthProvider).get();
    }
}

/** The font loader's form: load reports to the callback. */
interface MetadataLoader {
    void onResult(LoadCallback callback);
}

/** Told how a font load ended. */
abstract class LoadCallback {
    abstract void onLoaded(Typeface font);

    abstract void onFailed(Throwable error);
}

/** Threads of one name at a given priority. */
final class NamedThreadFactory implements ThreadFactory {
    final String name;
    final int priority;

    NamedThreadFactory(String name, int priority) {
        this.name = name;
        this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name);
        thread.setPriority(Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, Thread.NORM_PRIORITY + priority)));
        return thread;
    }
}

/** Loads the emoji font from the platform's fonts, tells the callback and ends the executor. */
final class LoaderTask implements Runnable {
    static String fontPath = "/system/fonts/NotoColorEmoji.ttf";
    final StartupInitializer loader;
    final LoadCallback callback;
    final ThreadPoolExecutor executor;

    LoaderTask(StartupInitializer loader, LoadCallback callback, ThreadPoolExecutor executor, int id) {
        this.loader = loader;
        this.callback = callback;
        this.executor = executor;
    }

    @Override
    public void run() {
        try {
            File file = new File(fontPath);
            if (!file.isFile()) {
                throw new IllegalStateException("No font at " + fontPath);
            }
            callback.onLoaded(Typeface.createFromFile(file));
        } catch (Throwable t) {
            callback.onFailed(t);
        } finally {
            executor.shutdown();
        }
    }
}

final class PlatformChecks {
    static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}

final class PackageChecks {
    /** The package is an instant app. */
    static boolean isAllowedPackage(PackageManager pm, String packageName) {
        return pm.isInstantApp(packageName);
    }
}

// LazyDatabase's parts.

/** Makes the store's migrations from the application context. */
interface ContextLoader {
    Object apply(Context context);
}

interface StoreHandler {
}

/** Replaces a corrupt store with an empty one. */
final class DefaultStoreHandler implements StoreHandler {
    DefaultStoreHandler(int mask) {
    }
}

interface ExecutionScope {
}

/** The store's file: datastore/NAME.preferences_pb under the files directory. */
final class StoreSetupCallback {
    final Context context;
    final LazyDatabase owner;

    StoreSetupCallback(Context context, LazyDatabase owner) {
        this.context = context;
        this.owner = owner;
    }

    File file() {
        return new File(context.getFilesDir(), "datastore/" + owner.name + ".preferences_pb");
    }
}

final class CallbackWrapper implements Function0<File> {
    final StoreSetupCallback callback;

    CallbackWrapper(int id, StoreSetupCallback callback) {
        this.callback = callback;
    }

    @Override
    public File invoke() {
        return callback.file();
    }
}

final class InitializerEntry {
    final List migrations;

    InitializerEntry(List migrations, Object continuation) {
        this.migrations = migrations;
    }
}

/** A store's set-up: its file, its migrations, its corruption handler and scope. */
final class Settings {
    final CallbackWrapper file;
    final List<InitializerEntry> initializers;
    final StoreHandler handler;
    final ExecutionScope scope;

    Settings(CallbackWrapper file, List initializers, StoreHandler handler, ExecutionScope scope) {
        this.file = file;
        this.initializers = initializers;
        this.handler = handler;
        this.scope = scope;
    }
}

// IndexedEntryStore's parts.

/** An entry kept under its group, then its index. */
class IndexedEntry {
    final int group;
    final int index;

    IndexedEntry(int group, int index) {
        this.group = group;
        this.index = index;
    }
}

final class EntryStoreSource {
    final Map<Integer, TreeMap<Integer, IndexedEntry>> entries;

    EntryStoreSource(Map<Integer, TreeMap<Integer, IndexedEntry>> entries) {
        this.entries = entries;
    }
}

// The migration steps' types that extend the dependency module's keys.

/** The home screen's lists, bound under DepC: its primary and secondary list. */
final class DepInfo extends DepC {
    final ItemList primary = new ItemList();
    final ItemList secondary = new ItemList();
}

/** The theme state: the theme screen's scope, sync flag and store; active while a locale is forced. */
final class ThemeState extends ThemeStateProvider {
    final android.content.SharedPreferences prefs;
    kotlinx.coroutines.CoroutineScope scope;
    SyncFlag syncFlag;
    ThemeOptions options;
    bitpit.launcher.savesystem.Database database;
    ThemeStore store;

    ThemeState(android.content.SharedPreferences prefs) {
        this.prefs = prefs;
    }

    boolean isActive() {
        return prefs.contains("bitpit.launcher.key.FORCED_LOCALE");
    }
}
