/*
 * Performs one startup settings maintenance step, chosen by the index given at construction, as a
 * suspend function object. Every step works on the shared settings holder and its preferences, and
 * most steps also resolve services from the service locator's root scope. Some steps suspend on
 * helpers that take the continuation directly and may resume it later. Preference edits are
 * batched in one editor and committed with apply at the end of each step.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package app.core

import android.content.Context
import android.os.CancellationSignal

import bitpit.launcher.niagarald.PurchaseStateImpl

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Runs one of several settings maintenance steps, selected by [index]. */
class StartupPreferenceCleanup(
    @JvmField val settings: SettingsHolder,
    @JvmField val index: Int
) : suspend () -> Unit {
    /**
     * Indexes 0 to 8 each pick a step; any other value, negative or 9 and up, falls through to
     * reloading icons.
     */
    override suspend fun invoke() {
        when (index) {
            0 -> syncEntries()
            1 -> reloadAppProperties()
            2 -> refreshContentAndFlags()
            3 -> resetForcedLocale()
            4 -> clearTrialCache()
            5 -> updateSurveyFlag()
            6 -> clearWallpaperPrefs()
            7 -> reloadLabels()
            8 -> refreshContent()
            else -> reloadIcons()
        }
    }

    private suspend fun syncEntries() {
        // When the startup flag is not set, the step returns at once, before any loading or
        // service lookup.
        if (!StartupFlags.entrySyncRequired) {
            return
        }
        val dispatcher = AppDispatchers.background
        // The helper takes the continuation as its first argument.
        val entries = suspendCoroutineUninterceptedOrReturn<Set<*>> { continuation ->
            CoroutineSupport.runOn(continuation, dispatcher, EntrySetLoader(settings, null))
        }
        // The cast throws ClassCastException if the root scope is not a ServiceScope or the
        // resolved object is not SyncComponents.
        val components = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
            .get(SyncComponents::class, null, null) as SyncComponents
        val task = EntrySyncTask(
            false,
            true,
            entries,
            components.database,
            components.entryRepository,
            components.entryMapper,
            components.entryIndexer,
            components.eventBus,
            components.entryCache
        )
        // Runs only after the entry set has loaded, so the task always gets the complete set.
        task.run()
    }

    private suspend fun reloadAppProperties() {
        settings.loadCategory(LoadCategory.APP_ALL_PROPERTIES)
    }

    private suspend fun refreshContentAndFlags() {
        val repository = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
            .get(ContentRepository::class, null, null) as ContentRepository
        // The helper takes the continuation before its trailing int argument.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            ContentRefresh.refresh(repository, true, false, continuation, 6)
        }
        // Looked up only after the content refresh has resumed; a FlagStore that is not a
        // PreferenceFlagStore throws ClassCastException.
        val flags = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
            .get(FlagStore::class, null, null) as PreferenceFlagStore
        if (!(flags.source as FlagSource).currentState().enabled) {
            // Sets every bit of 0x1a401 one at a time.
            for (bit in 0 until 64) {
                val flag = 1L shl bit
                // The limit equals the mask itself, so the loop stops at bit 17 (131072) and sets
                // only 1, 1024, 8192, 32768 and 65536.
                if (flag > 107521L) {
                    break
                }
                if ((0x1a401L and flag) == flag) {
                    flags.setCached(true, flag)
                }
            }
        } else {
            // When the current state is enabled, only 16384 is set, a bit that the mask above does
            // not contain.
            flags.setCached(true, 16384L)
        }
    }

    private suspend fun resetForcedLocale() {
        // The category load finishes before the editor is opened, so the key is removed after the
        // load.
        settings.loadCategory(LoadCategory.APP_ALL_PROPERTIES)
        val editor = settings.prefs.edit()
        editor.remove("bitpit.launcher.key.FORCED_LOCALE")
        editor.apply()
        val localeSupport = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
            .get(LocaleSupport::class, null, null) as LocaleSupportImpl
        // The cached 2048 flag is cleared only when the current locale is reported unsupported.
        if (!localeSupport.isCurrentLocaleSupported()) {
            ((ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
                .get(FlagStore::class, null, null) as PreferenceFlagStore).setCached(false, 2048L)
        }
    }

    private suspend fun clearTrialCache() {
        val purchaseState = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
            .get(PurchaseState::class, null, null) as PurchaseStateImpl
        // The trial is refreshed only when there is an active purchase; the cached trial duration
        // key below is removed in both cases.
        if (purchaseState.activePurchase() != null) {
            val context = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
                .get(Context::class, null, null) as Context
            val purchaseRepository = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
                .get(PurchaseRepository::class, null, null) as PurchaseRepository
            PurchaseSync.refreshTrial(context, purchaseRepository)
        }
        val editor = settings.prefs.edit()
        editor.remove("bitpit.launcher.key.CACHED_MAX_FREE_TRIAL_DURATION")
        editor.apply()
    }

    private suspend fun updateSurveyFlag() {
        val dao = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
            .get(SurveyDao::class, null, null) as SurveyDao
        // Checks whether any Survey row has question_type 2; the query binds no arguments.
        val query = PreparedQuery.acquire(
            "\n        SELECT EXISTS(\n                SELECT 1\n                FROM Survey\n                WHERE question_type = 2\n        )\n        ",
            0
        )
        val signal = CancellationSignal()
        val callable = DaoQueryCallable(dao, 10, query)
        val result = QueryRunner.execute(dao.database, signal, callable)
        // A nonzero result means such a row exists, so the stored flag is its inverse: true only
        // when no such row exists.
        val exists = (result as Number).toInt() != 0
        val editor = settings.prefs.edit()
        editor.putBoolean("bitpit.launcher.key.MORNING_MODE_SURVEY_TAKEN", !exists)
        editor.apply()
    }

    private suspend fun clearWallpaperPrefs() {
        settings.loadCategory(LoadCategory.ALL_LABELS)
        val editor = settings.prefs.edit()
        editor.remove("bitpit.launcher.key.WALLPAPER_PRIMARY_COLOR")
        editor.remove("bitpit.launcher.key.WALLPAPER_PRIMARY_TITLE_TEXT_COLOR")
        editor.remove("bitpit.launcher.key.WALLPAPER_DARK_TEXT")
        editor.remove("bitpit.launcher.key.WALLPAPER_DARK_BACKGROUND")
        editor.remove("bitpit.launcher.key.WALLPAPER_MATERIAL_YOU_FALLBACK_COLOR_FAMILY")
        editor.remove("bitpit.launcher.key.WALLPAPER_COLOR_PRIMARY_LARGE_SURFACE")
        editor.remove("bitpit.launcher.key.USE_MATERIAL_YOU_COLORS")
        // A missing permission key reads as false, so both icon assistant keys are removed unless
        // the permission is stored as true.
        if (!settings.prefs.getBoolean("bitpit.launcher.key.PERMISSION_APP_CATEGORIZATION", false)) {
            editor.remove("bitpit.launcher.key.ICON_ASSISTANT_AUTO_APPLY_ENABLED")
            editor.remove("bitpit.launcher.key.ICON_ASSISTANT_ENABLED")
        }
        // The seven wallpaper and color removals always go into this one apply, along with the
        // icon keys when they are removed.
        editor.apply()
    }

    private suspend fun reloadLabels() {
        settings.loadCategory(LoadCategory.ALL_LABELS)
    }

    private suspend fun refreshContent() {
        val repository = (ServiceLocator.current().scopeRegistry.rootScope as ServiceScope)
            .get(ContentRepository::class, null, null) as ContentRepository
        // The helper takes the continuation before its trailing int argument.
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            ContentRefresh.refresh(repository, true, false, continuation, 6)
        }
    }

    /**
     * Reached for every index not handled above.
     */
    private suspend fun reloadIcons() {
        settings.loadCategory(LoadCategory.ALL_ICONS)
    }
}
