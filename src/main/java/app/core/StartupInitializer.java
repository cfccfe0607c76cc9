/*
 * Keeps a Context and uses it to build a RuntimeComponent dependency graph, to start a background
 * metadata load and to decide whether the current Binder caller may be served. createConfig wires
 * each factory and provider by hand around one ContextHolder and one store provider that most
 * later pieces share. It needs context set, so an object made with the no-arg constructor must
 * have context assigned first. onResult runs the loading on its own small thread pool.
 */
package app.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class StartupInitializer implements MetadataLoader {
    public Context context;

    public StartupInitializer() {
    }

    public StartupInitializer(Context context, int mode) {
        // mode 2 keeps the given context, any other mode uses the application context
        switch (mode) {
            case 2:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }

    /**
     * Calls straight through to the PackageManager, so an unknown package raises
     * NameNotFoundException to the caller.
     */
    public PackageInfo getPackageInfo2(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public RuntimeComponent createConfig() {
        Context context = this.context;
        // Only the no-arg constructor leaves context null, and this check stops a graph from being
        // built around a missing context.
        if (context == null) {
            throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
        }
        final var component = new RuntimeComponent();
        component.executorProvider = CachingProvider.wrap(ExecutorFactory.INSTANCE);
        final var holder = new ContextHolder(context);
        component.contextHolder = holder;
        final var creationContextFactory = new CreationContextFactory(holder);
        // The same holder goes into the registry factory and the creation context factory, so both
        // use one context.
        final var registryFactory = new RegistryFactory(9, holder, creationContextFactory, false);
        component.registryProvider = CachingProvider.wrap(registryFactory);
        final var wallClock = WallClock.INSTANCE;
        final var storeConfig = DefaultStoreConfig.INSTANCE;
        final var schemaFactory = new SchemaFactory();
        schemaFactory.contextHolder = holder;
        schemaFactory.clock = wallClock;
        schemaFactory.config = storeConfig;
        component.schemaFactory = schemaFactory;
        final var packageNameProvider = CachingProvider.wrap(new TaggedFactory(16, holder));
        // This one store provider is passed to the work scheduler, twice into the composite, into
        // three uploader fields and twice into the second SchedulerFactory.
        final var storeProvider = CachingProvider.wrap(
                new CompositeProvider(
                        component.schemaFactory,
                        packageNameProvider
                )
        );
        component.storeProvider = storeProvider;
        final var retryBase = new SimpleFactory(22);
        // The same workScheduler instance is later given to the composite, the uploader and the
        // second SchedulerFactory.
        final var workScheduler = new SchedulerFactory(
                holder,
                storeProvider,
                retryBase
        );
        // Reading the wrapped providers back from the component keeps one shared instance for each
        // in every later consumer.
        final var executorProvider = component.executorProvider;
        final var registryProvider = component.registryProvider;
        final var compositeProvider = new CompositeProvider(
                executorProvider,
                registryProvider,
                workScheduler,
                storeProvider,
                storeProvider
        );
        final var guardFactory = GuardFactory.INSTANCE;
        final var clock = UptimeClock.INSTANCE;
        final var uploaderFactory = new UploaderFactory();
        uploaderFactory.contextHolder = holder;
        uploaderFactory.registryProvider = registryProvider;
        uploaderFactory.storeProvider = storeProvider;
        uploaderFactory.schedulerFactory = workScheduler;
        uploaderFactory.executorProvider = executorProvider;
        uploaderFactory.guardProvider = storeProvider;
        uploaderFactory.guardFactory = guardFactory;
        uploaderFactory.clock = clock;
        uploaderFactory.healthProvider = storeProvider;
        final var schedulerFactory = new SchedulerFactory(
                executorProvider,
                storeProvider,
                workScheduler,
                storeProvider
        );
        // The runtime provider groups the composite, the uploader factory and the scheduler
        // factory, and is the last field set before the component is returned.
        final var runtimeProvider = CachingProvider.wrap(
                new CompositeProvider(
                        compositeProvider,
                        uploaderFactory,
                        schedulerFactory
                )
        );
        component.runtimeProvider = runtimeProvider;
        return component;
    }

    @Override
    public void onResult(LoadCallback callback) {
        var threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 0);
        // With zero core threads and an unbounded queue the pool never grows beyond one thread, so
        // queued loads run one after another.
        var executor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        // An idle worker exits after the 15 second keep-alive, leaving no thread once loading
        // ends.
        executor.allowCoreThreadTimeOut(true);
        executor.execute(new LoaderTask(this, callback, executor, 5));
    }

    public boolean isCallerAllowed() {
        // Callers in this process's own uid are judged only by NotificationApi.isInstantApp; other
        // callers are judged by package name.
        int callingUid = Binder.getCallingUid();
        int myUid = android.os.Process.myUid();
        Context context = this.context;
        if (callingUid == myUid) {
            return NotificationApi.isInstantApp(context.getPackageManager());
        }
        if (PlatformChecks.isSupported()) {
            String nameForUid = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            // getNameForUid returns null for a uid with no package, and that case falls through to
            // deny.
            if (nameForUid != null) {
                return PackageChecks.isAllowedPackage(context.getPackageManager(), nameForUid);
            }
        }
        // Reached when the platform check fails or the caller has no package name.
        return false;
    }
}
