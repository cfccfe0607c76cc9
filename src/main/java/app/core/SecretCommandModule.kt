/*
 * Declares a Koin module of singletons: each is built when first requested and then shared. Every
 * get() resolves a constructor argument from another definition of the needed type, such as
 * Context, SharedPreferences or Database, so each type asked for must be defined in some loaded
 * module.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import bitpit.launcher.niagarald.SettingsManagerImpl
import org.koin.dsl.module

/** The definitions of what SecretCommandHandler injects and gets. */
val secretCommandModule = module {
    single<AppScope> { AppScopeImpl() }
    single<SecretSettings> { SecretSettingsImpl(get()) }
    single<AppRepository> { AppRepositoryImpl(get()) }
    single<BillingManager> { BillingManagerImpl() }
    single<SettingsManager> { SettingsManagerImpl(get()) }
    single<WidgetHost> { WidgetHostImpl(get()) }
    single<HomeSettings> { HomeSettingsImpl(get()) }
    single { SyncService(get()) }
    single<WidgetSettings> { WidgetSettingsImpl(get()) }
    single<ProfileManager> { ProfileManagerImpl(get()) }
    single<LauncherSettings> { LauncherSettingsImpl(get(), get()) }
    single<ErrorReporter> { ErrorReporterImpl() }
    single { NotificationStore(get()) }
    // The package name is read once, when the filter is built; the filter then rejects the
    // launcher's own notifications.
    single<NotificationFilter> { val own = get<Context>().packageName; NotificationFilter { it != own } }
    single<SearchHistory> { SearchHistoryImpl(SearchHistoryDao(get())) }
    single { UserProfiles }
    single { ProfileLauncher(get()) }
    single { BackupManager(get(), get()) }
    // HomeSettings is resolved at each restore, and overlays close only when something was
    // restored.
    single<RestoreListener> { RestoreListener { restored -> if (restored) get<HomeSettings>().closeOverlays() } }
    // The font is applied as the manager is built, so FontSettings is resolved first.
    single<FontManager> { FontManagerImpl().apply { applyFont(get()) } }
    single<FontSettings> { FontStore(get(), get(), java.io.File(get<Context>().filesDir, "fonts")) }
    single { IconPackRepository(get()) }
    single<ThemeManager> { ThemeManagerImpl(get()) }
    single<TracingSettings> { TracingSettingsImpl() }
    single { RemoteConfig() }
    single<DockController> { DockControllerImpl(get()) }
    single<WidgetUpdater> { WidgetUpdaterImpl(get()) }
    single<WidgetPadding> { WidgetPaddingImpl(get()) }
    single<LockScreenHelper> { LockScreenHelperImpl(get()) }
    single { HomeLayoutExporter(get()) }
    single<ShortcutRepository> { ShortcutRepositoryImpl(get()) }
    single<ShortcutPinner> { ShortcutPinnerImpl(get()) }
    single { Analytics() }
    single {
        // The null fills iconLoader. The explicit type arguments choose AppScope for scope and
        // SharedPreferences for preferences.
        ArcadeDependencies(get(), null, get<AppScope>(), TransitionProvider(), get(), get<SharedPreferences>(), get(), get())
    }
    single { IconShapeManager(get()) }
    // Given AppScope as its scope, so the runner launches work on the main-dispatcher supervisor
    // scope.
    single { ListenerSyncHelper(get(), get<AppScope>()) }
    single { ContactsIndexer(get()) }
    single<CalendarSync> { CalendarSyncImpl(get()) }
    single { UploadServer() }
}
