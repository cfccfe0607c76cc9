package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import bitpit.launcher.savesystem.Database;

import java.util.List;

import kotlin.Lazy;
import kotlin.reflect.KClass;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Deferred;

/**
 * Wires up the app at construction: starts the startup tasks, registers the pager root and this
 * component, resolves startup singletons, assembles the home screen, checks the stored version and
 * schedules background work.
 */
public final class StartupComponent implements vzQGzyyH6w6H {
    public static final StartupCompanion Companion = new StartupCompanion();
    public final Lazy firstRunFlags;
    public final Lazy cleanupDependencies;
    public final Lazy syncDependencies;
    public final StartupTasks startupTasks;

    /**
     * All work happens here, and the order matters: later steps read fields and registrations set
     * by earlier ones.
     */
    public StartupComponent(Context context) {
        // getValue() on these holders is called only inside the branches below, so each value is
        // obtained only on the path that needs it.
        this.firstRunFlags = ZHhEXoCoz8.t3b8fIm8OV(1, new LazyInitializer(this, 4));
        this.cleanupDependencies = ZHhEXoCoz8.t3b8fIm8OV(1, new LazyInitializer(this, 5));
        this.syncDependencies = ZHhEXoCoz8.t3b8fIm8OV(1, new LazyInitializer(this, 6));
        ZHhEXoCoz8.t3b8fIm8OV(1, new LazyInitializer(this, 7));
        CoroutineScope scope = DUB6MAVJmnw.ChksJwIA95m1sdIKpi05R5TXt7BV();
        CoroutineDispatcher dispatcher = DiT2BXpcoirsUA9hcUxDxe6vz.GfTXuoPw63IiWCpP1WCVTHG26bBZ6;
        Deferred settingsDeferred = aj8mOQZTbrb82YAD61aQ.ID9NCpswau5TvCG6JNKRZBNmL(scope, dispatcher, 0,
                new SettingsLoadTask(2, null), 2);
        Deferred storageDeferred = aj8mOQZTbrb82YAD61aQ.ID9NCpswau5TvCG6JNKRZBNmL(scope, dispatcher, 0,
                new StorageInitTask(context, null), 2);
        Deferred localeDeferred = aj8mOQZTbrb82YAD61aQ.ID9NCpswau5TvCG6JNKRZBNmL(scope, dispatcher, 0,
                new LocaleTask(context, null), 2);
        // The theme task receives storageDeferred, so it has to be started after that task exists.
        Deferred themeDeferred = aj8mOQZTbrb82YAD61aQ.ID9NCpswau5TvCG6JNKRZBNmL(scope, dispatcher, 0,
                new ThemeTask(context, storageDeferred, null), 2);
        // Keeps the four deferred results together. They all share one scope and dispatcher.
        this.startupTasks = new StartupTasks(context, settingsDeferred, storageDeferred, localeDeferred, themeDeferred);
        InitPagerTask initPagerTask = new InitPagerTask(this, null);
        // The pager root has to exist before registration, because that exact instance is declared
        // below.
        PagerRoot pagerRoot = (PagerRoot) aj8mOQZTbrb82YAD61aQ.ikZih9Ljan1E(yjIVSjYSieDb4FoCRJCj3B1RTy.m4z3vI8HKGSVPpRw7rkSbJWNijs,
                initPagerTask);

        // Register the pager root and this component as singletons in the root scope.
        WZUZKN0nJAGK442 registry = vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().GfTXuoPw63IiWCpP1WCVTHG26bBZ6;
        ((pfYLgUgwd3oA81q) ((FQ78lNZ9xrEX443pQ19e4wlfz6S) registry.fYHFYkKGFPYTlyyZQ1x).ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .getClass();
        DeclaredInstance pagerRootInstance = new DeclaredInstance(0, pagerRoot);
        KClass pagerRootClass = A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PagerRoot.class);
        fsdSdyyDJR4MC pagerRootDefinition = new fsdSdyyDJR4MC(pagerRootClass, pagerRootInstance, 3);
        f2IS0wiECR82V8rTXqC pagerRootFactory = new f2IS0wiECR82V8rTXqC(pagerRootDefinition);
        WZUZKN0nJAGK442.ACwhl5KqgdjGOW1R(registry, true, ZHhEXoCoz8.Ur6EGrrqtr(pagerRootClass, null), pagerRootFactory);
        // Every secondary type of the definition is bound to the same factory as the main class,
        // so a lookup by any of those types goes through this one definition.
        for (KClass secondaryType : (List<KClass>) pagerRootDefinition.Zkf8yDYInGKyN8) {
            WZUZKN0nJAGK442.ACwhl5KqgdjGOW1R(registry, true, ZHhEXoCoz8.Ur6EGrrqtr(secondaryType, null), pagerRootFactory);
        }
        WZUZKN0nJAGK442 componentRegistry = vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().GfTXuoPw63IiWCpP1WCVTHG26bBZ6;
        ((pfYLgUgwd3oA81q) ((FQ78lNZ9xrEX443pQ19e4wlfz6S) componentRegistry.fYHFYkKGFPYTlyyZQ1x).ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .getClass();
        DeclaredInstance componentInstance = new DeclaredInstance(1, this);
        KClass componentClass = A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(StartupComponent.class);
        fsdSdyyDJR4MC componentDefinition = new fsdSdyyDJR4MC(componentClass, componentInstance, 3);
        f2IS0wiECR82V8rTXqC componentFactory = new f2IS0wiECR82V8rTXqC(componentDefinition);
        WZUZKN0nJAGK442.ACwhl5KqgdjGOW1R(componentRegistry, true, ZHhEXoCoz8.Ur6EGrrqtr(componentClass, null), componentFactory);
        // Same binding rule as for the pager root, applied to this component.
        for (KClass secondaryType : (List<KClass>) componentDefinition.Zkf8yDYInGKyN8) {
            WZUZKN0nJAGK442.ACwhl5KqgdjGOW1R(componentRegistry, true, ZHhEXoCoz8.Ur6EGrrqtr(secondaryType, null), componentFactory);
        }

        // Resolve these singletons now so they are created at startup.
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(HomeScreenDependency.class),
                null, null);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedRepository.class),
                null, null);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedController.class),
                null, null);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedManager.class),
                null, null);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedMonitor.class),
                null, null);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedTracker.class),
                null, null);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedRegistry.class),
                null, null);
        // HomeScreen is resolved after the preloaded singletons. Its fields are then filled in
        // here rather than in its own setup.
        HomeScreen homeScreen = (HomeScreen) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(HomeScreen.class),
                null, null);
        LoadMode loadMode = LoadMode.NONE;
        int[] ids = new int[0];
        // The feed starts with LoadMode.NONE and an empty id array, and load() runs right away.
        DataSource dataSource = homeScreen.dataModule.dataSource;
        (homeScreen.feed = new DataLoader(dataSource, loadMode, ids, 8)).load();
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
        // The constructor's argument order differs from the order of the reads above: widget,
        // folder and dock come last. Keep it matched to the constructor.
        HomeModel homeModel = homeScreen.homeModel = new HomeModel(shelf, tile, panel, queue, theme, counter,
                store, cursor, grid, source, stack, cache, badge, sorter, menu, holder,
                moduleDataSource, timer, widget, folder,
                dock);
        SettingsPanel settingsPanel = homeScreen.settingsPanel;
        PrivateSpaceState settingsPanelPanel = settingsPanel.panel;
        IconProvider settingsState = settingsPanel.settingsState;
        SectionHost settingsDataSource = settingsPanel.dataSource;
        DatabaseQueries settingsActions = settingsPanel.settingsActions;
        // Needs homeModel, so it must come after the model is stored on homeScreen.
        homeScreen.drawerController = new AppDrawerController(homeModel, settingsDataSource, settingsActions, settingsPanelPanel, settingsState);
        ((ScreenHost) homeScreen.host).callbacks.registry
                .register(homeScreen);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedObserver.class),
                null, null);
        ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(PreloadedHandler.class),
                null, null);
        // Preferences are resolved here because both the version check and the cleanup check below
        // read them.
        SharedPreferences preferences = (SharedPreferences) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(SharedPreferences.class),
                null, null);

        // Store the current version on the first run, migrate when a different one is stored.
        VersionMigration.Companion.getClass();
        // getInt returns 0 when the key is absent, so 0 means no version has been stored yet.
        int version = preferences.getInt("bitpit.launcher.key.VERSION_NAME", 0);
        if (version == 0) {
            SharedPreferences.Editor editor = preferences.edit();
            // On a first store, the value this code compares against is written, and no migration
            // runs.
            editor.putInt("bitpit.launcher.key.VERSION_NAME", 1205);
            // apply() updates the in-memory preferences at once and writes to disk asynchronously.
            editor.apply();
        } else if (version != 1205) {
            // Runs only when a stored, non-zero version differs from 1205. It receives the old
            // value.
            new VersionMigration(version, false);
        }
        Companion.getClass();
        // When this returns true, only the first-run flag is cleared. Otherwise onboarding is
        // turned off, release notes load, sync starts and content is refreshed.
        if (StartupCompanion.isFirstLaunch(preferences)) {
            ((FirstRunFlags) this.firstRunFlags.getValue()).setFirstRun(false);
        } else {
            ((OnboardingController) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                    .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(OnboardingController.class),
                    null, null)).setActive(false);
            ReleaseNotesLoader loader = (ReleaseNotesLoader) ((ReleaseNotes) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                    .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(ReleaseNotes.class),
                    null, null)).loader;
            loader.getClass();
            LoadSettingsContinuation continuation = new LoadSettingsContinuation(loader, null);
            aj8mOQZTbrb82YAD61aQ.t3b8fIm8OV(loader.ioScope, null, continuation, 3);
            SyncDependencies syncDeps = (SyncDependencies) this.syncDependencies.getValue();
            Object defaultState = SyncJob.DEFAULT_STATE;
            SyncStore syncStore = syncDeps.store;
            KAdppMmdK0gWw syncScope = syncDeps.scope;
            SyncClient syncClient = syncDeps.client;
            SyncInput syncInput = syncDeps.input;
            SyncOutput syncOutput = syncDeps.output;
            // All four fields are set before the job is launched at the next launch call.
            SyncJob syncJob = new SyncJob();
            syncJob.input = syncInput;
            syncJob.output = syncOutput;
            syncJob.store = syncStore;
            syncJob.client = syncClient;
            aj8mOQZTbrb82YAD61aQ.t3b8fIm8OV(syncScope, null, new SyncJobTask(syncJob, null), 3);
            ((DefaultRefresher) (Refresher) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                    .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(Refresher.class),
                    null, null)).refresh();
            // Runs after the refresher call, still only on the non-first-launch path.
            homeScreen.refreshContent();
        }
        // Launched on every start, whichever branch ran above.
        aj8mOQZTbrb82YAD61aQ.t3b8fIm8OV((KAdppMmdK0gWw) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(KAdppMmdK0gWw.class),
                null, null), null, new StartupScopeContinuation(this, null), 3);
        StatisticsNotice statisticsNotice = (StatisticsNotice) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(StatisticsNotice.class),
                null, null);
        NoticeTopic statisticsTopic = NoticeTopic.NEW_YEAR_STATISTICS;
        NoticeHandler statisticsHandler = statisticsNotice.handler;
        // For statistics, the handler taken from the notice is registered. The voting notices
        // below register themselves instead.
        statisticsNotice.noticeRegistry.register(statisticsTopic, statisticsHandler);

        // Periodic database cleanup (period of 30 days).
        if (!TimeUtils.isWithinPeriod(preferences.getLong("bitpit.launcher.key.LAST_AUTO_CLEANUP_DB_TIME",
                0L), 2592000000L)) {
            // Reached when the stored last-cleanup time is not within 2,592,000,000 ms (30 × 24 ×
            // 3600 × 1000, the 30 days). A missing key reads as 0L.
            CleanupDependencies cleanup = (CleanupDependencies) this.cleanupDependencies.getValue();
            Database database = cleanup.database;
            SharedPreferences cleanupPreferences = cleanup.preferences;
            KAdppMmdK0gWw cleanupScope = cleanup.scope;
            new DatabaseCleanup(cleanupScope, database, cleanupPreferences);
        }
        VotingNotice votingNotice = (VotingNotice) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(VotingNotice.class),
                null, null);
        NoticeTopic votingNoticeTopic = NoticeTopic.ANYCON_VOTING_NOTICE;
        // Each topic is registered on the registry held by the notice that handles it.
        votingNotice.noticeRegistry.register(votingNoticeTopic, votingNotice);
        VotingResults votingResults = (VotingResults) ((pfYLgUgwd3oA81q) vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV().ID9NCpswau5TvCG6JNKRZBNmL.ikZih9Ljan1E)
                .ID9NCpswau5TvCG6JNKRZBNmL(A6GrvoJ5w3TTGbWQJQJ8JmGt5XNe.ID9NCpswau5TvCG6JNKRZBNmL(VotingResults.class),
                null, null);
        NoticeTopic votingResultsTopic = NoticeTopic.ANYCON_VOTING_RESULTS;
        votingResults.noticeRegistry.register(votingResultsTopic, votingResults);
    }

    /**
     * Returns the same container that every lookup in the constructor goes through.
     */
    @Override
    public final FQ78lNZ9xrEX443pQ19e4wlfz6S getKoin() {
        return vpSzExYXoWUkb.Fvz6Ckho8IXzC9QNLyY4Ie53rOV();
    }
}
