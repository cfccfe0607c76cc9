/*
 * Runs one-off settings migrations for the launcher, one per SettingsMigrationStep instance,
 * chosen by its stepId. invoke is the coroutine entry point. It builds a fresh step for the same
 * host and id and calls invokeSuspend straight away. invokeSuspend then runs the branch for that
 * id. Branches either edit the host's SharedPreferences directly or fetch shared objects from the
 * Koin root scope and call into them. The branches share no state with one another. Nothing here
 * orders the steps, so any required order must come from the caller that creates them.
 */
package app.core;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import java.io.File;

import bitpit.launcher.niagarald.LauncherHolder;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import org.koin.core.context.GlobalContext;

// One-time settings migrations; stepId selects the step that runs.
public final class SettingsMigrationStep extends SuspendLambda implements Function1<Object, Object> {
    /**
     * Selects the migration branch in both invoke and invokeSuspend. Values 0 to 23 each have
     * their own branch, and every other value ends in the default branch.
     */
    public final int stepId;
    /**
     * Supplies the SharedPreferences and the Android Context that the branches read and write.
     * Several branches also bypass it and use objects from the Koin root scope.
     */
    public final SettingsHost host;

    /**
     * invoke reuses the same host and id when it builds a fresh step.
     */
    public SettingsMigrationStep(SettingsHost host, Continuation continuation, int n) {
        // The arity of 1 matches Function1. The continuation becomes the completion that this
        // suspend lambda reports back to.
        super(1, continuation);
        this.stepId = n;
        this.host = host;
    }

    /**
     * Builds a fresh step with the same host and stepId around obj and runs it at once with
     * Unit.INSTANCE. obj must be a Continuation or the cast
     * throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        // Each case passes its own constant rather than this.stepId. A new id therefore needs a
        // matching case here as well as a branch in invokeSuspend, or it falls to the default case
        // and becomes 24.
        switch (this.stepId) {
            case 0:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 0).invokeSuspend(Unit.INSTANCE);
            case 1:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 1).invokeSuspend(Unit.INSTANCE);
            case 2:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 2).invokeSuspend(Unit.INSTANCE);
            case 3:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 3).invokeSuspend(Unit.INSTANCE);
            case 4:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 4).invokeSuspend(Unit.INSTANCE);
            case 5:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 5).invokeSuspend(Unit.INSTANCE);
            case 6:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 6).invokeSuspend(Unit.INSTANCE);
            case 7:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 7).invokeSuspend(Unit.INSTANCE);
            case 8:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 8).invokeSuspend(Unit.INSTANCE);
            case 9:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 9).invokeSuspend(Unit.INSTANCE);
            case 10:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 10).invokeSuspend(Unit.INSTANCE);
            case 11:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 11).invokeSuspend(Unit.INSTANCE);
            case 12:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 12).invokeSuspend(Unit.INSTANCE);
            case 13:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 13).invokeSuspend(Unit.INSTANCE);
            case 14:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 14).invokeSuspend(Unit.INSTANCE);
            case 15:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 15).invokeSuspend(Unit.INSTANCE);
            case 16:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 16).invokeSuspend(Unit.INSTANCE);
            case 17:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 17).invokeSuspend(Unit.INSTANCE);
            case 18:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 18).invokeSuspend(Unit.INSTANCE);
            case 19:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 19).invokeSuspend(Unit.INSTANCE);
            case 20:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 20).invokeSuspend(Unit.INSTANCE);
            case 21:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 21).invokeSuspend(Unit.INSTANCE);
            case 22:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 22).invokeSuspend(Unit.INSTANCE);
            case 23:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 23).invokeSuspend(Unit.INSTANCE);
            // Any stepId outside 0 to 23, negative ones included, becomes 24 here, so all such ids
            // run the default branch of invokeSuspend.
            default:
                return new SettingsMigrationStep(this.host, (Continuation) obj, 24).invokeSuspend(Unit.INSTANCE);
        }
    }

    /**
     * Runs the single migration chosen by stepId and always returns
     * Unit.INSTANCE. Each branch passes obj to
     * ResultKt.throwOnFailure before touching any setting. Edits made with apply() are
     * visible in memory at once and reach disk asynchronously.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        // Every branch returns this same Unit value, and none of them suspends. The caller gets
        // its result synchronously.
        Unit unit = Unit.INSTANCE;
        SettingsHost settingsHost = this.host;
        // Starts as true and is cleared only in case 3, when the secondary item list is empty. No
        // other branch reads it.
        boolean hasSecondaryItems = true;
        // The branches have no shared fall-through. Each one ends in its own return, so exactly
        // one migration runs per call.
        switch (this.stepId) {
            case 0:
                // Rethrows the failure if obj is a failed Result, so a failed resume aborts before
                // any preference is edited.
                ResultKt.throwOnFailure(obj);
                SharedPreferences.Editor edit = settingsHost.prefs.edit();
                edit.remove("bitpit.launcher.key.WEATHER_ALLOW_LEGACY");
                edit.apply();
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                // The false default means that a missing key reads as off and leaves the branch
                // without writing anything.
                boolean swapClock = settingsHost.prefs.getBoolean("bitpit.launcher.key.SWAP_CLOCK_WITH_WIDGET", false);
                // Only a stored true is rewritten, so a key that was never set stays absent rather
                // than becoming false.
                if (swapClock) {
                    Bits.putBoolean(settingsHost.prefs, "bitpit.launcher.key.SWAP_CLOCK_WITH_WIDGET", false);
                }
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                boolean swapClockEnabled = settingsHost.prefs.getBoolean("bitpit.launcher.key.SWAP_CLOCK_WITH_WIDGET", false);
                // && short-circuits, so the Koin lookup runs only when the swap flag is on. The
                // flag is then cleared only if the primary item list is empty too.
                if (swapClockEnabled && ((DepInfo) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DepC.class), null, null)).primary.items.isEmpty()) {
                    Bits.putBoolean(settingsHost.prefs, "bitpit.launcher.key.SWAP_CLOCK_WITH_WIDGET", false);
                }
                return unit;
            case 3:
                ResultKt.throwOnFailure(obj);
                SharedPreferences.Editor edit2 = settingsHost.prefs.edit();
                // Both wallpaper keys are removed through one editor and one apply, so they
                // disappear together.
                edit2.remove("bitpit.launcher.key.WALLPAPER_PRIMARY_COLOR_UNDERNEATH_WHITE_TEXT");
                edit2.remove("bitpit.launcher.key.WALLPAPER_IS_PRIMARY_TEXT_COLOR_LIGHT");
                edit2.apply();
                AppPrefs appPrefs = (AppPrefs) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(AppPrefs.class), null, null);
                PackageInfo packageInfo = PackageHelper.getPackageInfo(settingsHost.context.getPackageManager(), "bitpit.launcher");
                // The package's own first install time is used when PackageInfo is found. If
                // getPackageInfo returns null, the current time becomes the start time instead.
                long currentTimeMillis = packageInfo != null ? packageInfo.firstInstallTime : System.currentTimeMillis();
                // FIRST_START_TIME goes into the AppPrefs store, not the host's prefs. This works
                // only if the bound AppPrefs really is an AppPrefsImpl; otherwise the cast throws.
                SharedPreferences.Editor edit3 = ((AppPrefsImpl) appPrefs).prefs.edit();
                edit3.putLong("bitpit.launcher.key.FIRST_START_TIME", currentTimeMillis);
                edit3.apply();
                IconCache iconCache = (IconCache) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LabelCache.class), null, null);
                // HOME_SEARCH defaults to true, so a missing key gives setCached(false, 128L). A
                // stored false gives setCached(true, 128L).
                iconCache.setCached(!iconCache.prefs.getBoolean("bitpit.launcher.key.HOME_SEARCH", true), 128L);
                if (((DepInfo) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(DepC.class), null, null)).secondary.items.isEmpty()) {
                    hasSecondaryItems = false;
                }
                // If the secondary list is empty, this passes false; otherwise it passes the
                // initial true.
                iconCache.setCached(hasSecondaryItems, 8L);
                // The remaining five calls write fixed values whatever the stored settings are.
                iconCache.setCached(false, 32L);
                iconCache.setCached(true, 64L);
                iconCache.setCached(true, 16L);
                iconCache.setCached(true, 512L);
                iconCache.setCached(true, 256L);
                return unit;
            case 4:
                ResultKt.throwOnFailure(obj);
                SharedPreferences.Editor edit4 = settingsHost.prefs.edit();
                edit4.remove("bitpit.launcher.key.KEY_ATLEAST_NOUGAT_MR1_v2");
                edit4.apply();
                return unit;
            case 5:
                ResultKt.throwOnFailure(obj);
                ((ToggleSetting) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ToggleProvider.class), null, null)).setEnabled(true);
                return unit;
            case 6:
                ResultKt.throwOnFailure(obj);
                IconCache iconCache2 = (IconCache) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LabelCache.class), null, null);
                // The 1024L value is written only when the weather store reports itself enabled.
                // When it is disabled, that value is left untouched.
                if (((WeatherStore) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(WeatherProvider.class), null, null)).isEnabled()) {
                    iconCache2.setCached(true, 1024L);
                }
                // A second lookup of the same binding. Any change made by the call above is
                // visible here only if the scope returns the same instance.
                WeatherStore weatherStore = (WeatherStore) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(WeatherProvider.class), null, null);
                // A refresh runs only for a fixed location that is set. A null location, or one
                // marked dynamic, skips it.
                if (weatherStore.getLocation() != null && !weatherStore.prefs.getBoolean("bitpit.launcher.key.WEATHER_LOCATION_IS_DYNAMIC", false)) {
                    weatherStore.refresh();
                }
                return unit;
            case 7:
                ResultKt.throwOnFailure(obj);
                SharedPreferences.Editor edit5 = settingsHost.prefs.edit();
                // USE_ROUND_ICONS and BP_APP_SHORTCUTS_INITIALIZED are removed together in a
                // single apply.
                edit5.remove("bitpit.launcher.key.USE_ROUND_ICONS");
                edit5.remove("bitpit.launcher.key.BP_APP_SHORTCUTS_INITIALIZED");
                edit5.apply();
                return unit;
            case 8:
                ResultKt.throwOnFailure(obj);
                // Note the negation: 2048L is set only when the state reports itself not enabled.
                if (!((State) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(StateFlowProvider.class), null, null)).isEnabled()) {
                    ((IconCache) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LabelCache.class), null, null)).setCached(true, 2048L);
                }
                return unit;
            case 9:
                ResultKt.throwOnFailure(obj);
                ThemeStateProvider themeStateProvider = (ThemeStateProvider) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(ThemeStateProvider.class), null, null);
                // LocaleSync.sync runs only while the theme state is active. Its last argument is
                // always true from this branch.
                if (((ThemeState) themeStateProvider).isActive()) {
                    LocaleSync.sync(themeStateProvider, settingsHost.context, true);
                }
                return unit;
            case 10:
                ResultKt.throwOnFailure(obj);
                // contains() avoids opening an editor and calling apply when there is nothing to
                // remove.
                if (settingsHost.prefs.contains("bitpit.launcher.key.SHOW_AM_PM")) {
                    SharedPreferences.Editor edit6 = settingsHost.prefs.edit();
                    edit6.remove("bitpit.launcher.key.SHOW_AM_PM");
                    edit6.apply();
                }
                return unit;
            case 11:
                ResultKt.throwOnFailure(obj);
                // Same guard as the previous branch, this time for ICON_SIZE_TYPE.
                if (settingsHost.prefs.contains("bitpit.launcher.key.ICON_SIZE_TYPE")) {
                    SharedPreferences.Editor edit7 = settingsHost.prefs.edit();
                    edit7.remove("bitpit.launcher.key.ICON_SIZE_TYPE");
                    edit7.apply();
                }
                return unit;
            case 12:
                ResultKt.throwOnFailure(obj);
                // Names the "weather" entry inside the app's cache directory.
                File file = new File(settingsHost.context.getCacheDir(), "weather");
                try {
                    // The boolean result of delete() is ignored. A file that cannot be removed,
                    // for example a non-empty directory, is left in place without a report.
                    if (file.exists()) {
                        file.delete();
                    }
                } catch (SecurityException e) {
                    // Only SecurityException is caught here. Any other exception still propagates
                    // out of invokeSuspend.
                    ErrorReporter.reportSecurity(e);
                }
                return unit;
            case 13:
                ResultKt.throwOnFailure(obj);
                // The font cleanup runs only while CUSTOM_FONT_NAME is stored.
                if (settingsHost.prefs.contains("bitpit.launcher.key.CUSTOM_FONT_NAME")) {
                    try {
                        File file2 = new File(settingsHost.context.getFilesDir(), "launcher_font.ttf");
                        if (file2.exists()) {
                            file2.delete();
                        }
                    } catch (Exception e2) {
                        // The catch covers any Exception, so a failed file delete still lets the
                        // key below be removed.
                        ErrorReporter.report(e2);
                    }
                    SharedPreferences.Editor edit8 = settingsHost.prefs.edit();
                    edit8.remove("bitpit.launcher.key.CUSTOM_FONT_NAME");
                    edit8.apply();
                }
                // This part runs whether or not the font key was present.
                WeatherCacheKey weatherCacheKey = (WeatherCacheKey) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(WeatherCacheKey.class), null, null);
                WeatherCache weatherCache = (WeatherCache) weatherCacheKey;
                // The cache is cleared only when getStatus() returns 1 and the value from the
                // fallback resolver matches the cache.
                if (weatherCache.getStatus() == 1) {
                    Resolver resolver = weatherCache.fallback;
                    if (weatherCache.matches(resolver.resolve(true, false).value)) {
                        ((WeatherCache) weatherCacheKey).clear();
                    }
                }
                return unit;
            case 14:
                ResultKt.throwOnFailure(obj);
                State state = (State) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(StateFlowProvider.class), null, null);
                // update() is skipped while the state is disabled, so no timestamp is written for
                // a disabled state.
                if (state.isEnabled()) {
                    state.update(Clock.now());
                }
                return unit;
            case 15:
                ResultKt.throwOnFailure(obj);
                SharedPreferences.Editor edit9 = settingsHost.prefs.edit();
                // Unconditional. apply() is a no-op for the value when the key is absent.
                edit9.remove("bitpit.launcher.key.HIGH_USAGE_COUNT");
                edit9.apply();
                return unit;
            case 16:
                ResultKt.throwOnFailure(obj);
                IconCache iconCache3 = (IconCache) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(LabelCache.class), null, null);
                // Assumes the icon cache's source is a LauncherHolder; otherwise the cast throws.
                WallpaperInfo wallpaperInfo = ((LauncherHolder) iconCache3.source).getWallpaperInfo();
                // Either a null WallpaperInfo or a null wallpaper inside it skips the 65536L
                // write.
                if ((wallpaperInfo != null ? wallpaperInfo.wallpaper : null) != null) {
                    iconCache3.setCached(true, 65536L);
                }
                // Both wallpaper colour keys are removed even when no wallpaper was found.
                SharedPreferences.Editor edit10 = settingsHost.prefs.edit();
                edit10.remove("bitpit.launcher.key.WALLPAPER_PRIMARY_BODY_TEXT_COLOR");
                edit10.remove("bitpit.launcher.key.WALLPAPER_COLOR_PRIMARY_BACKGROUND");
                edit10.apply();
                return unit;
            case 17:
                ResultKt.throwOnFailure(obj);
                // Unconditionally stores true for SHOW_ICON_SHAPE_PREF_MOVED.
                Bits.putBoolean(settingsHost.prefs, "bitpit.launcher.key.SHOW_ICON_SHAPE_PREF_MOVED", true);
                return unit;
            case 18:
                ResultKt.throwOnFailure(obj);
                ((SettingsStore) GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope().get(Reflection.getOrCreateKotlinClass(SettingsProvider.class), null, null)).reset();
                return unit;
            case 19:
                ResultKt.throwOnFailure(obj);
                // The flag is read once, from a static field, at the moment this branch runs.
                boolean surveyEnabled = DebugFlags.surveyEnabled;
                if (!surveyEnabled) {
                    boolean shortcutsInitialized = settingsHost.prefs.getBoolean("bitpit.launcher.key.N_SHORTCUTS_INITIALIZED", false);
                    // Cleared only when the survey flag is off and the key holds true. An absent
                    // key stays absent.
                    if (shortcutsInitialized) {
                        Bits.putBoolean(settingsHost.prefs, "bitpit.launcher.key.N_SHORTCUTS_INITIALIZED", false);
                    }
                }
                return unit;
            case 20:
                ResultKt.throwOnFailure(obj);
                // Unlike case 19, this writes false with no condition, so an absent key becomes an
                // explicit false.
                Bits.putBoolean(settingsHost.prefs, "bitpit.launcher.key.N_SHORTCUTS_INITIALIZED", false);
                return unit;
            case 21:
                ResultKt.throwOnFailure(obj);
                // Has the same effect as case 20.
                Bits.putBoolean(settingsHost.prefs, "bitpit.launcher.key.N_SHORTCUTS_INITIALIZED", false);
                return unit;
            case 22:
                ResultKt.throwOnFailure(obj);
                SharedPreferences.Editor edit11 = settingsHost.prefs.edit();
                edit11.remove("bitpit.launcher.key.CHANGELOG_VERSION_CODE");
                // Within one Editor, Android applies removals before puts at commit time, whatever
                // order they were called in. The key therefore ends up holding 156.
                edit11.putInt("bitpit.launcher.key.CHANGELOG_VERSION_CODE", 156);
                edit11.apply();
                return unit;
            case 23:
                ResultKt.throwOnFailure(obj);
                // Unconditionally stores true for NEW_YEAR_SPECIAL.
                Bits.putBoolean(settingsHost.prefs, "bitpit.launcher.key.NEW_YEAR_SPECIAL", true);
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                SharedPreferences.Editor edit12 = settingsHost.prefs.edit();
                boolean limitMostUsed = settingsHost.prefs.getBoolean("bitpit.launcher.key.LIMIT_MOST_USED_APPS", false);
                // A stored LIMIT_MOST_USED_APPS of true turns off SHOW_MOST_USED_APPS. A false or
                // missing value leaves SHOW_MOST_USED_APPS as it was.
                if (limitMostUsed) {
                    edit12.putBoolean("bitpit.launcher.key.SHOW_MOST_USED_APPS", false);
                }
                // LIMIT_MOST_USED_APPS is removed in every case. Because this happens in the same
                // editor, the conversion and the removal land together in the one apply.
                edit12.remove("bitpit.launcher.key.LIMIT_MOST_USED_APPS");
                edit12.apply();
                return unit;
        }
    }
}
