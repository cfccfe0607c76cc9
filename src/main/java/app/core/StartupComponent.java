/*
 * Builds the launcher's startup state inside one constructor. It prepares lazily resolved
 * dependency holders, starts four background tasks, and blocks until a pager root is ready. It
 * then registers the pager root and itself as singletons in the global Koin registry. Next it
 * eagerly resolves root-scope objects and wires the home screen's loader, model and drawer
 * controller. After that it records or migrates the stored version and branches on first launch to
 * start release-notes, sync and refresh work. Finally it registers notice handlers and starts a
 * database cleanup when one is due.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import bitpit.launcher.savesystem.Database;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.registry.InstanceRegistry;

public final class StartupComponent implements KoinComponent {
    public static final StartupCompanion Companion = new StartupCompanion();
    /**
     * SYNCHRONIZED lazies run their initializer at most once, even if several threads read the
     * value; each holder is only built when a branch below calls getValue().
     */
    public final Lazy firstRunFlags;
    /**
     * Only resolved when the periodic database cleanup near the end is due, so most launches never
     * build it.
     */
    public final Lazy cleanupDependencies;
    /**
     * Only resolved in the branch where isFirstLaunch returns false, where its parts are copied
     * into a new SyncJob.
     */
    public final Lazy syncDependencies;
    public final StartupTasks startupTasks;

    public StartupComponent(Context context) {
        this.firstRunFlags = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(this, 4));
        this.cleanupDependencies = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(this, 5));
        this.syncDependencies = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(this, 6));
        LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new LazyInitializer(this, 7));
        // Every async below passes Dispatchers.getDefault(), which overrides the main dispatcher
        // of this scope, so the four tasks run off the calling thread and start at once under
        // CoroutineStart.DEFAULT.
        CoroutineScope scope = CoroutineScopeKt.MainScope();
        CoroutineDispatcher dispatcher = Dispatchers.getDefault();
        Deferred settingsDeferred = BuildersKt.async(scope, dispatcher, CoroutineStart.DEFAULT,
                new SettingsLoadTask(2, null));
        Deferred storageDeferred = BuildersKt.async(scope, dispatcher, CoroutineStart.DEFAULT,
                new StorageInitTask(context, null));
        Deferred localeDeferred = BuildersKt.async(scope, dispatcher, CoroutineStart.DEFAULT,
                new LocaleTask(context, null));
        // ThemeTask is the only task handed another task's Deferred, the storage one, so it has
        // access to the storage result.
        Deferred themeDeferred = BuildersKt.async(scope, dispatcher, CoroutineStart.DEFAULT,
                new ThemeTask(context, storageDeferred, null));
        // The four deferreds are bundled here without being awaited, so construction does not wait
        // for them.
        this.startupTasks = new StartupTasks(context, settingsDeferred, storageDeferred, localeDeferred, themeDeferred);
        InitPagerTask initPagerTask = new InitPagerTask(this, null);
        // runBlocking holds the calling thread until InitPagerTask returns, because pagerRoot must
        // exist before it is registered below.
        PagerRoot pagerRoot = (PagerRoot) JobHelper.runBlocking(EmptyCoroutineContext.INSTANCE,
                initPagerTask);

        // Register the pager root and this component as singletons in the root scope.
        InstanceRegistry registry = GlobalContext.INSTANCE.get().getInstanceRegistry();
        // The definition is built around the already created pagerRoot, and SingleInstanceFactory
        // serves that single instance to every lookup.
        DeclaredInstance pagerRootInstance = new DeclaredInstance(0, pagerRoot);
        KClass pagerRootClass = Reflection.getOrCreateKotlinClass(PagerRoot.class);
        BeanDefinition<?> pagerRootDefinition = new BindingKey(pagerRootClass, pagerRootInstance, 1).definition;
        SingleInstanceFactory pagerRootFactory = new SingleInstanceFactory(pagerRootDefinition);
        // saveMapping is called with override allowed, so an existing default (null-qualifier)
        // binding for this class is replaced rather than rejected; the final flag asks Koin to log
        // a warning when that happens.
        registry.saveMapping(true, MappingKeys.indexKey(pagerRootClass, null), pagerRootFactory, true);
        // Each secondary type is mapped to the same factory, so a lookup by any bound supertype
        // returns the same pagerRoot.
        for (KClass secondaryType : pagerRootDefinition.getSecondaryTypes()) {
            registry.saveMapping(true, MappingKeys.indexKey(secondaryType, null), pagerRootFactory, true);
        }
        // The same registration is repeated for this component, so root-scope lookups of
        // StartupComponent return this constructor's instance.
        InstanceRegistry componentRegistry = GlobalContext.INSTANCE.get().getInstanceRegistry();
        DeclaredInstance componentInstance = new DeclaredInstance(1, this);
        KClass componentClass = Reflection.getOrCreateKotlinClass(StartupComponent.class);
        BeanDefinition<?> componentDefinition = new BindingKey(componentClass, componentInstance, 1).definition;
        SingleInstanceFactory componentFactory = new SingleInstanceFactory(componentDefinition);
        componentRegistry.saveMapping(true, MappingKeys.indexKey(componentClass, null), componentFactory, true);
        for (KClass secondaryType : componentDefinition.getSecondaryTypes()) {
            componentRegistry.saveMapping(true, MappingKeys.indexKey(secondaryType, null), componentFactory, true);
        }

        // Resolve these singletons now so they are created at startup.
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(HomeScreenDependency.class),
                null, null);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedRepository.class),
                null, null);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedController.class),
                null, null);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedManager.class),
                null, null);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedMonitor.class),
                null, null);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedTracker.class),
                null, null);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedRegistry.class),
                null, null);
        // Unlike the preceding lookups, whose results are discarded, the HomeScreen is kept
        // because its fields are assigned below.
        HomeScreen homeScreen = (HomeScreen) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(HomeScreen.class),
                null, null);
        LoadMode loadMode = LoadMode.NONE;
        int[] ids = new int[0];
        // The feed is a DataLoader over the data module's source, with LoadMode.NONE and an empty
        // id array; load() starts right after it is assigned.
        DataSource dataSource = homeScreen.dataModule.dataSource;
        (homeScreen.feed = new DataLoader(dataSource, loadMode, ids, 8)).load();
        // Shelf and tile come from the screen and everything else from its home module; they are
        // passed to the HomeModel constructor in the order it declares.
        HomeModule homeModule = homeScreen.homeModule;
        Dock dock = homeModule.dock;
        Widget widget = homeModule.widget;
        Folder folder = homeModule.folder;
        Shelf shelf = homeScreen.shelf;
        Tile tile = homeScreen.tile;
        Panel panel = homeModule.panel;
        Queue queue = homeModule.queue;
        Theme theme = homeModule.theme;
        Counter counter = homeModule.counter;
        Store store = homeModule.store;
        Cursor cursor = homeModule.cursor;
        Grid grid = homeModule.grid;
        Source source = homeModule.source;
        Stack stack = homeModule.stack;
        Cache cache = homeModule.cache;
        Badge badge = homeModule.badge;
        Sorter sorter = homeModule.sorter;
        Menu menu = homeModule.menu;
        Holder holder = homeModule.holder;
        DataSource moduleDataSource = homeModule.dataSource;
        Timer timer = homeModule.timer;
        // The model is stored on the screen and also kept locally, because the drawer controller
        // below needs it.
        HomeModel homeModel = homeScreen.homeModel = new HomeModel(shelf, tile, panel, queue, theme, counter,
                store, cursor, grid, source, stack, cache, badge, sorter, menu, holder,
                moduleDataSource, timer, widget, folder,
                dock);
        SettingsPanel settingsPanel = homeScreen.settingsPanel;
        PrivateSpaceState privateSpaceState = settingsPanel.panel;
        IconProvider iconProvider = settingsPanel.iconProvider;
        SectionHost sectionHost = settingsPanel.dataSource;
        DatabaseQueries workSection = settingsPanel.workSection;
        // This must follow the HomeModel assignment; only after both the model and the controller
        // are set is the screen registered with its host's callback registry.
        homeScreen.drawerController = new AppDrawerController(homeModel, sectionHost, workSection, privateSpaceState, iconProvider);
        ((ScreenHost) homeScreen.host).callbacks.registry
                .register(homeScreen);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedObserver.class),
                null, null);
        GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(PreloadedHandler.class),
                null, null);
        // Preferences come from Koin, the same instance used for the version key, the first-launch
        // check and the cleanup timestamp.
        SharedPreferences preferences = (SharedPreferences) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(SharedPreferences.class),
                null, null);

        // Store the current version on the first run, migrate when a different one is stored.
        VersionMigration.Companion.getClass();
        // A missing key reads as 0: stored 0 writes 1205 with apply(), stored 1205 does nothing,
        // and stored 1100 constructs VersionMigration(1100, false) without writing a new value
        // here.
        int version = preferences.getInt("bitpit.launcher.key.VERSION_NAME", 0);
        if (version == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("bitpit.launcher.key.VERSION_NAME", 1205);
            editor.apply();
        } else if (version != 1205) {
            new VersionMigration(version, false);
        }
        Companion.getClass();
        // On a first launch only the first-run flag is cleared. Otherwise onboarding is switched
        // off, and release notes, sync and a content refresh are started.
        if (StartupCompanion.isFirstLaunch(preferences)) {
            ((FirstRunFlags) this.firstRunFlags.getValue()).setFirstRun(false);
        } else {
            ((OnboardingController) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(OnboardingController.class),
                    null, null)).setActive(false);
            ReleaseNotesLoader loader = ((ReleaseNotes) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(ReleaseNotes.class),
                    null, null)).loader;
            loader.getClass();
            // The release-notes settings load runs on the loader's own ioScope, so it does not
            // block this constructor.
            LoadSettingsContinuation continuation = new LoadSettingsContinuation(loader, null);
            JobHelper.launch(loader.ioScope, null, continuation, 3);
            SyncDependencies syncDeps = (SyncDependencies) this.syncDependencies.getValue();
            Object defaultState = SyncJob.DEFAULT_STATE;
            SyncStore syncStore = syncDeps.store;
            CoroutineScope syncScope = syncDeps.scope;
            SyncClient syncClient = syncDeps.client;
            SyncInput syncInput = syncDeps.input;
            SyncOutput syncOutput = syncDeps.output;
            // The SyncJob is filled field by field from the lazily resolved SyncDependencies and
            // launched in that holder's scope, not in the scope created above.
            SyncJob syncJob = new SyncJob();
            syncJob.input = syncInput;
            syncJob.output = syncOutput;
            syncJob.store = syncStore;
            syncJob.client = syncClient;
            JobHelper.launch(syncScope, null, new SyncJobTask(syncJob, null), 3);
            ((DefaultRefresher) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                    .get(Reflection.getOrCreateKotlinClass(Refresher.class),
                    null, null)).refresh();
            // The refresher is resolved under the Refresher type and cast to DefaultRefresher, so
            // a different bound implementation would throw ClassCastException. The home screen
            // refreshes its content right after.
            homeScreen.refreshContent();
        }
        // This launch sits outside the first-launch branch, so StartupScopeContinuation runs on
        // every start, in the CoroutineScope bound in Koin.
        JobHelper.launch(GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(CoroutineScope.class),
                null, null), null, new StartupScopeContinuation(this, null), 3);
        StatisticsNotice statisticsNotice = (StatisticsNotice) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(StatisticsNotice.class),
                null, null);
        NoticeTopic statisticsTopic = NoticeTopic.NEW_YEAR_STATISTICS;
        NoticeHandler statisticsHandler = statisticsNotice.handler;
        // The statistics notice registers its separate handler field for its topic.
        statisticsNotice.noticeRegistry.register(statisticsTopic, statisticsHandler);

        // Periodic database cleanup (period of 30 days).
        if (!TimeUtils.isWithinPeriod(preferences.getLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME",
                0L), 2592000000L)) {
            // The stored last-cleanup time, 0L if never written, is checked against 2592000000 ms,
            // which is 30 days times 86,400,000 ms. Only when it falls outside that window are the
            // cleanup dependencies resolved.
            CleanupDependencies cleanup = (CleanupDependencies) this.cleanupDependencies.getValue();
            Database database = cleanup.database;
            SharedPreferences cleanupPreferences = cleanup.preferences;
            CoroutineScope cleanupScope = cleanup.scope;
            // The DatabaseCleanup object is not kept, so any work it does has to be started from
            // its constructor using the given scope.
            new DatabaseCleanup(cleanupScope, database, cleanupPreferences);
        }
        VotingNotice votingNotice = (VotingNotice) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(VotingNotice.class),
                null, null);
        NoticeTopic votingNoticeTopic = NoticeTopic.ANYCON_VOTING_NOTICE;
        // Unlike the statistics notice, the voting notice registers itself as the handler for its
        // topic.
        votingNotice.noticeRegistry.register(votingNoticeTopic, votingNotice);
        VotingResults votingResults = (VotingResults) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope()
                .get(Reflection.getOrCreateKotlinClass(VotingResults.class),
                null, null);
        NoticeTopic votingResultsTopic = NoticeTopic.ANYCON_VOTING_RESULTS;
        // The voting results object likewise registers itself, under its own topic.
        votingResults.noticeRegistry.register(votingResultsTopic, votingResults);
    }

    /**
     * Returns the same global Koin context the constructor queries directly, which satisfies
     * KoinComponent.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
