/*
 * Turns a secret command string into a launcher action. executeCommand parses the text with
 * ParsedSecretCommand.isValid and works out from an optional hash whether confirmation can be
 * skipped. handleCommand then asks the user when needed and calls dispatchCommand, which switches
 * on the command type's ordinal to one of many actions. Collaborators are shared Koin-injected
 * fields that every branch reads. A SecretCommandException thrown anywhere during dispatch is
 * caught in handleCommand and shown as a UI message instead of propagating. shareCommand,
 * createShortcut and showToggleToast are helpers reached from individual branches.
 */
package app.core

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import bitpit.launcher.R
import bitpit.launcher.icon.icon_pack.custom_icon.CustomIconUploadWorker
import bitpit.launcher.niagarald.SettingsManagerImpl
import bitpit.launcher.notification.batching.BatchedNotificationsActivity
import bitpit.launcher.secretcmd.SecretCommandException
import bitpit.launcher.ui.HomeActivity
import bitpit.launcher.usage.report.UsageReportUploadWorker
import bitpit.launcher.util.exception.ClientIsOutdatedException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

import java.util.Objects
import java.util.UUID

import kotlin.NoWhenBranchMatchedException
import kotlin.system.exitProcess

/**
 * One handler is bound to the HomeActivity it is built with. Fields declared with `by inject` are
 * resolved lazily by Koin on first access, so a dependency that cannot be resolved only fails when
 * a branch that reads it actually runs.
 */
class SecretCommandHandler(
    val homeActivity: HomeActivity,
) : KoinComponent {

    /**
     * Holds the same activity as homeActivity. The two names are used interchangeably as the
     * Context for toasts, intents and string lookups.
     */
    val context: HomeActivity = homeActivity
    val scope by inject<AppScope>()
    val secretSettings by inject<SecretSettings>()
    private val appRepository by inject<AppRepository>()
    val billingManager by inject<BillingManager>()
    private val settingsManager by inject<SettingsManager>()
    private val widgetHost by inject<WidgetHost>()
    val homeSettings by inject<HomeSettings>()
    val preferences by inject<SharedPreferences>()
    private val syncService by inject<SyncService>()
    private val widgetSettings by inject<WidgetSettings>()
    val profileManager by inject<ProfileManager>()
    private val launcherSettings by inject<LauncherSettings>()
    /**
     * Unlike the injected fields, WidgetHelper is built eagerly when the handler is constructed,
     * and it receives the activity directly.
     */
    val widgetHelper = WidgetHelper(homeActivity)

    /**
     * Checks run in order: empty input is rejected before parsing is attempted, and only then is
     * unparseable input rejected. Each message reaches the user through the catch in handleCommand
     * when this is reached from dispatch branch 85.
     */
    suspend fun createShortcut(cmd: String) {
        if (cmd.isEmpty()) {
            throw SecretCommandException("You need to provide a command to create a shortcut for", null)
        }
        if (ParsedSecretCommand.isValid(cmd, settingsManager) == null) {
            throw SecretCommandException("The command \"$cmd\" for which you want to create a shortcut is invalid", null)
        }
        throw SecretCommandException("A shortcut can't be created for \"$cmd\"", null)
    }

    /**
     * Runs ConfirmCommandTask in the app scope and suspends until it yields a result, then maps
     * that result by ordinal. Ordinal 0 allows the command and ordinal 2 refuses it. Any ordinal
     * above 2 throws NoWhenBranchMatchedException instead of silently refusing.
     */
    suspend fun isCommandAllowed(command: ParsedSecretCommand): Boolean {
        val result = ScopeTasks.runTask(scope, ConfirmCommandTask(command, 11, this))
        return when (result.ordinal) {
            0 -> true
            1 -> {
                // Ordinal 1 opens the help article about secret commands in the browser and still
                // refuses to run the command.
                LauncherUtils.openUrl(context, "https://help.app.example/article/74-secret-commands")
                false
            }
            2 -> false
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Performs the same two validation steps as createShortcut, then shares an app link whose cmd
     * query value is URL-encoded. For example, cmd "a b" is sent as "a%20b", while the chooser
     * title keeps the raw text as "/a b".
     */
    fun shareCommand(cmd: String) {
        if (cmd.isEmpty()) {
            throw SecretCommandException("You need to provide a command to share", null)
        }
        if (ParsedSecretCommand.isValid(cmd, settingsManager) == null) {
            throw SecretCommandException("The command \"$cmd\" which you want to share is invalid", null)
        }
        val link = "https://app.example/app-link/" + ("secret-command?cmd=" + Uri.encode(cmd))
        val title = "/$cmd"
        val sendIntent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_TITLE, title)
            putExtra(Intent.EXTRA_TEXT, link)
        }
        // Wrapping the send intent in a chooser makes the system show the app picker, titled with
        // the command, every time rather than reusing a default target.
        val shareIntent = Intent.createChooser(sendIntent, title)
        ContextCompat.startActivity(context, shareIntent, null)
    }

    /**
     * Entry point for raw command text. Text that does not parse launches InvalidCommandTask
     * without waiting for it and returns normally, so callers never see an exception for bad
     * input.
     */
    suspend fun executeCommand(cmd: String, hash: Int?) {
        val command = ParsedSecretCommand.isValid(cmd, settingsManager)
        if (command == null) {
            ScopeTasks.launchTask(scope, InvalidCommandTask(cmd, 6))
            return
        }
        // A hash that matches the command and the local identifier lets the command run without confirmation.
        val skipConfirmation = if (hash != null) {
            // The identifier is generated once and persisted under the companion key. Later calls
            // reuse it, so the same command keeps producing the same expected hash on this
            // install.
            var commandIdentifier =
                preferences.getString(Companion.KEY_SECRET_COMMAND_SKIP_CONFIRMATION_KEY, null)
            if (commandIdentifier == null) {
                commandIdentifier = UUID.randomUUID().toString()
                preferences.edit {
                    putString(Companion.KEY_SECRET_COMMAND_SKIP_CONFIRMATION_KEY, commandIdentifier)
                }
            }
            // Objects.hash(a, b) is 31 * (31 + a.hashCode()) + b.hashCode(), i.e. 961 +
            // 31·hash(cmd) + hash(id). The raw cmd text is hashed rather than the parsed command,
            // so any difference in spelling or spacing gives a different value and confirmation is
            // required.
            Objects.hash(cmd, commandIdentifier) == hash
        } else {
            false
        }
        handleCommand(command, skipConfirmation = skipConfirmation)
    }

    /**
     * Confirmation is asked before overlays are closed, so a declined command leaves the screen
     * untouched. Only SecretCommandException is caught here; any other exception thrown by a
     * branch propagates to the caller of this method.
     */
    suspend fun handleCommand(
        command: ParsedSecretCommand,
        skipConfirmation: Boolean,
    ) {
        if ((launcherSettings as LauncherSettingsImpl).isPro) {
            val errorReporter = get<ErrorReporter>()
            (errorReporter as ErrorReporterImpl).report(ClientIsOutdatedException(), null)
            return
        }
        // Thanks to short-circuiting, the confirmation task only runs when skipConfirmation is
        // false.
        if (!skipConfirmation && !isCommandAllowed(command)) {
            return
        }
        homeSettings.closeOverlays()
        try {
            dispatchCommand(command)
        } catch (e: SecretCommandException) {
            // The message task is launched and not awaited, so handleCommand returns as soon as
            // the error has been scheduled for display.
            ScopeTasks.launchTask(scope, UiMessageTask(21, e))
        }
    }

    /**
     * The parameter check runs before any branch is chosen, so a type that disallows parameters
     * fails on any non-empty list. Types that do allow parameters validate their own counts inside
     * their branch. Because branches are keyed by ordinal, inserting a new SecretCommandType entry
     * shifts every later number here.
     */
    suspend fun dispatchCommand(command: ParsedSecretCommand) {
        val type = command.type
        val params = command.params
        if ((!type.allowsParams) && params.isNotEmpty()) {
            throw SecretCommandException("Parameters not allowed", null)
        }
        // Branches follow the declaration order of SecretCommandType.
        when (type.ordinal) {
            // The toast reflects whatever boolean PreferenceToggles.toggle returns for the toolbar
            // key.
            0 -> showToggleToast(PreferenceToggles.toggle(preferences, "KEY_TOOLBAR", false, false))

            1 -> widgetHelper.setupAppShortcut()

            2 -> widgetHelper.showHomeSettings()

            3 -> {
                // The toggle result is shown first, and only then are the widget settings
                // refreshed.
                showToggleToast((widgetSettings as WidgetSettingsImpl).toggle())
                (widgetSettings as WidgetSettingsImpl).refresh(null, 1)
            }

            4 -> {
                val notificationStore = get<NotificationStore>()
                val notificationFilter = get<NotificationFilter>()
                notificationStore.importFrom(notificationFilter)
            }

            5 -> {
                val searchHistory = get<SearchHistory>()
                val dao = (searchHistory as SearchHistoryImpl).dao
                // History is cleared by a ClearHistoryTask run inside a transaction on the DAO's
                // own database, so the deletion is applied as one unit.
                DatabaseTasks.runInTransaction(dao.database, ClearHistoryTask(1, dao))
            }

            6 -> widgetHelper.refreshIconCache()

            7 -> widgetHelper.rebuildLayout()

            8 -> homeSettings.searchController.rebuildIndex()

            9 -> syncService.getSyncer().syncNow()

            10 -> widgetHelper.exportDatabase()

            11 -> {
                // Exactly one parameter is required. For params ["ab"], "ab" is stored as the
                // custom characters and the icon type is set to 3. Both writes go through one
                // editor, so they are applied together.
                if (params.size != 1) {
                    throw SecretCommandException("Command requires exactly 1 parameter", null)
                }
                val characters = params.first()
                preferences.edit {
                    putString("bitpit.launcher.key.FAB_CUSTOM_CHARACTERS", characters)
                    putInt("bitpit.launcher.key.FAB_ICON_TYPE", 3)
                }
            }

            12 -> widgetHelper.showLogs()

            13 -> {
                val profileSetup = ProfileSetup
                val userProfiles = get<UserProfiles>()
                val profileLauncher = get<ProfileLauncher>()
                val errorReporter = get<ErrorReporter>()
                profileSetup.setUpProfile(userProfiles, profileLauncher, errorReporter, null, ProfileType.WORK)
            }

            14 -> widgetHelper.resetGrid()

            15 -> {
                // Unique work with KEEP drops the new request while work under the same name is
                // still enqueued or running, so repeating the command does not queue duplicate
                // uploads.
                val request = OneTimeWorkRequest.Builder(CustomIconUploadWorker::class.java).build()
                WorkManager.getInstance(homeActivity)
                    .enqueueUniqueWork("CustomIconUploadWork.OneTime", ExistingWorkPolicy.KEEP, request)
            }

            16 -> {
                val request = OneTimeWorkRequest.Builder(UsageReportUploadWorker::class.java).build()
                WorkManager.getInstance(homeActivity)
                    .enqueueUniqueWork("UsageReportUploadWork.OneTime", ExistingWorkPolicy.KEEP, request)
            }

            17 -> get<BackupManager>().createBackup()

            18 -> get<BackupManager>().restoreBackup()

            19 -> {
                // The toggle task runs on the IO dispatcher, and its result is shown before the
                // restart. The 500 ms pause lets the toast be displayed before exitProcess ends
                // the process.
                val enabled = withContext(Dispatchers.IO, RestartToggleTask(this, null))
                showToggleToast(enabled)
                delay(500L)
                val restartContext: Context = homeActivity
                val alarmManager = ContextCompat.getSystemService(restartContext, AlarmManager::class.java)
                if (alarmManager != null) {
                    // FLAG_IMMUTABLE only exists from API 23. FLAG_CANCEL_CURRENT replaces any
                    // earlier pending intent with the same request code and intent, which branch
                    // 20 also uses.
                    val flags = if (SdkVersions.isAtLeastM) {
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    } else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                    // Relaunch the home screen shortly after the process exits.
                    alarmManager.set(
                        AlarmManager.RTC,
                        System.currentTimeMillis() + 100,
                        PendingIntent.getActivity(
                            restartContext,
                            15476,
                            Intent(restartContext, HomeActivity::class.java),
                            flags,
                        ),
                    )
                    // exitProcess never returns, so the error toast below is only reached when no
                    // AlarmManager was available. In that case the process keeps running, but the
                    // toggle has already been applied.
                    exitProcess(0)
                }
                Toast.makeText(restartContext, restartContext.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            }

            20 -> {
                // Follows the same restart sequence as branch 19, but uses
                // DelayedRestartToggleTask and waits 1000 ms before scheduling the relaunch.
                val enabled = withContext(Dispatchers.IO, DelayedRestartToggleTask(this, null))
                showToggleToast(enabled)
                delay(1000L)
                val restartContext: Context = context
                val alarmManager = ContextCompat.getSystemService(restartContext, AlarmManager::class.java)
                if (alarmManager != null) {
                    val flags = if (SdkVersions.isAtLeastM) {
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_CANCEL_CURRENT
                    } else {
                        PendingIntent.FLAG_CANCEL_CURRENT
                    }
                    // Relaunch the home screen shortly after the process exits.
                    alarmManager.set(
                        AlarmManager.RTC,
                        System.currentTimeMillis() + 100,
                        PendingIntent.getActivity(
                            restartContext,
                            15476,
                            Intent(restartContext, HomeActivity::class.java),
                            flags,
                        ),
                    )
                    exitProcess(0)
                }
                Toast.makeText(restartContext, restartContext.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            }

            21 -> widgetHelper.throwTestCrash()

            // This branch always throws, so through handleCommand it only ever shows this message.
            22 -> throw SecretCommandException(
                "Override this command with your debug action in the SecretCommandHelper",
                null,
            )

            23 -> get<NotificationStore>().dumpLog()

            24 -> widgetHelper.clearIconCache()

            25 -> widgetHelper.resetTips()

            26 -> {
                // The version check comes first, so on older devices the storage-access request is
                // never made and the user sees the message instead.
                if (!SdkVersions.isAtLeastR) {
                    throw SecretCommandException("This command is only available on Android 11 and above", null)
                }
                widgetHelper.grantStorageAccess()
            }

            27 -> widgetHelper.dumpState()

            28 -> widgetHelper.importLayout()

            29 -> get<NotificationStore>().clearAll()

            30 -> (get<WeatherProvider>() as WeatherProviderImpl).refresh()

            31 -> {
                val syncer = syncService.getSyncer()
                val home = homeSettings
                val restoreListener = get<RestoreListener>()
                syncer.restore(home, restoreListener)
            }

            32 -> appRepository.invalidate(InvalidationScope.ALL_ICONS)

            33 -> appRepository.invalidate(InvalidationScope.ALL_LABELS)

            34 -> appRepository.invalidate(InvalidationScope.APP_ALL_PROPERTIES)

            35 -> widgetHelper.exportLayout()

            36 -> widgetHelper.clearWallpaperCache()

            37 -> secretSettings.setEnabled(true)

            38 -> ContextCompat.startActivity(
                context,
                Intent(context, BatchedNotificationsActivity::class.java),
                null,
            )

            39 -> widgetHelper.showOnboarding()

            40 -> {
                val calculator = (get<FontManager>() as FontManagerImpl).metricsCalculator
                val metrics = calculator.calculate(true, false)
                // String.format with "%.2f" uses the default locale, so a scale of 1.0 shows as
                // "1.00", or "1,00" in locales that use a decimal comma. The second calculation
                // differs only in its last argument, which is true.
                val primary = String.format("%.2f", metrics.scale)
                val uppercase = calculator.calculate(true, true).scale
                Toast.makeText(
                    context,
                    "primary: " + primary + ", uppercase: " + String.format("%.2f", uppercase),
                    Toast.LENGTH_SHORT,
                ).show()
            }

            41 -> {
                val fontManager = get<FontManager>()
                val fontSettings = get<FontSettings>()
                (fontManager as FontManagerImpl).applyFont(fontSettings)
            }

            42 -> widgetHelper.resetOnboarding()

            43 -> get<IconPackRepository>().reload()

            44 -> widgetHelper.showViewHierarchy(homeActivity.contentRoot)

            45 -> {
                val themeManager = get<ThemeManager>()
                (themeManager as ThemeManagerImpl).applyTheme(scope)
            }

            46 -> (get<TracingSettings>() as TracingSettingsImpl).start()

            47 -> (get<TracingSettings>() as TracingSettingsImpl).stop()

            48 -> get<RemoteConfig>().refresh(true)

            49 -> homeActivity.recreateHome()

            50 -> widgetHelper.resetDatabase()

            51 -> widgetHelper.clearNotifications()

            52 -> preferences.edit {
                remove("bitpit.launcher.key.ANYCON_VOTING_VOTES")
                remove("bitpit.launcher.key.ANYCON_VOTING_VOTED_ON_OTHER_DEVICE")
                remove("bitpit.launcher.key.ANYCON_VOTING_TIP_DISMISSED")
            }

            53 -> widgetHelper.resetBadges()

            54 -> widgetHelper.showIconPackInfo()

            55 -> (billingManager as BillingManagerImpl).restorePurchases(scope)

            56 -> {
                val installedFromPlayStore = withContext(Dispatchers.IO, PlayStoreInstallCheck(context, null))
                if (installedFromPlayStore) {
                    throw SecretCommandException(
                        context.getString(R.string.command_not_allowed_from_google_play_versions),
                        null,
                    )
                }
                showToggleToast(
                    PreferenceToggles.toggle(preferences, "bitpit.launcher.key.PREFER_EXTERNAL_PURCHASE", false, false)
                )
                (widgetSettings as WidgetSettingsImpl).refresh(null, 1)
            }

            57 -> (widgetSettings as WidgetSettingsImpl).reset()

            58 -> widgetHelper.reloadWidgets()

            59 -> (settingsManager as SettingsManagerImpl).reload(false)

            60 -> widgetHelper.refreshShortcuts()

            61 -> widgetHelper.showDeviceInfo()

            62 -> (get<DockController>() as DockControllerImpl).reset()

            63 -> DebugInfoDialog(homeActivity, get<ErrorReporter>())

            64 -> {
                // Reads the stored flag, defaulting to false when absent, from the settings' own
                // preferences and writes back its negation. The value therefore alternates on each
                // run.
                val launcherSettingsImpl = get<LauncherSettings>() as LauncherSettingsImpl
                launcherSettingsImpl.setSuppressLauncherPrompt(
                    !launcherSettingsImpl.preferences.getBoolean("bitpit.launcher.key.SUPPRESS_SET_LAUNCHER_PROMPT", false)
                )
            }

            65 -> showToggleToast(
                PreferenceToggles.toggle(preferences, "bitpit.launcher.key.PRESS_HOME_TO_SEARCH", false, false)
            )

            66 -> {
                val size = params.size
                // Accepts one or two parameters: any size below 1 or of 3 and above is rejected.
                if (1 > size || size >= 3) {
                    throw SecretCommandException("Command requires 1 or 2 parameters", null)
                }
                // Only an exact second parameter "l" sets bit 0x40; no second parameter, or any
                // other value, clears it. For example, flags 0x41 with ["4"] become 0x01, while
                // ["4","l"] leave 0x41 unchanged.
                val setFlag = params.size == 2 && params[1] == "l"
                // Width is parsed before the loop, so non-integer input such as "4.5" throws
                // before any widget is updated.
                val width = params[0].toIntOrNull()
                    ?: throw SecretCommandException("Invalid widget width", null)
                val widgetUpdater = get<WidgetUpdater>()
                for (widget in (widgetHost as WidgetHostImpl).layout.widgets) {
                    val flags = if (setFlag) widget.flags or 0x40 else widget.flags and 0x40.inv()
                    widgetUpdater.updateWidget(widget, flags = flags, width = width)
                }
            }

            67 -> {
                if (params.size != 2) {
                    throw SecretCommandException("Command requires exactly 2 parameters", null)
                }
                // Parameters are taken in order as top padding, then height. Both are parsed
                // before setTopPadding, so a bad height leaves the padding unchanged.
                val topPadding = params[0].toIntOrNull()
                    ?: throw SecretCommandException("Invalid top padding", null)
                val height = params[1].toIntOrNull()
                    ?: throw SecretCommandException("Invalid widget height", null)
                val widgetPadding = get<WidgetPadding>()
                val widgetUpdater = get<WidgetUpdater>()
                (widgetPadding as WidgetPaddingImpl).setTopPadding(topPadding)
                val widgets = (widgetHost as WidgetHostImpl).layout.widgets
                (widgetUpdater as WidgetUpdaterImpl).updateAll(
                    widgets,
                    WidgetHeightUpdate(widgetUpdater, height, this),
                )
            }

            68 -> (profileManager as ProfileManagerImpl).resetProfiles()

            69 -> ScopeTasks.launchTask(scope, UiMessageTask(22, this))

            70 -> (widgetHost as WidgetHostImpl).resetWidgets()

            71 -> showToggleToast(
                PreferenceToggles.toggle(
                    (get<LockScreenHelper>() as LockScreenHelperImpl).preferences,
                    "bitpit.launcher.key.USE_LOCK_SCREEN_WORKAROUND",
                    false,
                    false,
                )
            )

            72 -> homeSettings.setEditMode(false)

            // The toast shows the negation of the toggle's returned value, so a false result is
            // reported as enabled.
            73 -> showToggleToast(
                !PreferenceToggles.toggle(preferences, "bitpit.launcher.key.BLOCK_APP_CLOSE_ANIMATION", false, false)
            )

            74 -> {
                val layoutExporter = get<HomeLayoutExporter>()
                val home = homeSettings
                layoutExporter.export(home)
            }

            75 -> {
                val shortcuts = (get<ShortcutRepository>() as ShortcutRepositoryImpl).getShortcuts()
                val shortcutPinner = get<ShortcutPinner>()
                (shortcutPinner as ShortcutPinnerImpl).pinAll(shortcuts)
            }

            76 -> homeSettings.searchController.clearHistory()

            77 -> showToggleToast(
                PreferenceToggles.toggle(preferences, "bitpit.launcher.key.CALENDAR_OPEN_DIRECTLY", false, false)
            )

            78 -> {
                // Only an explicit true flag blocks the game; false or null lets it start. The
                // early return leaves dispatchCommand without throwing, so this message is a plain
                // toast rather than the error task from handleCommand.
                if (get<RemoteConfig>().getFlag("disallow_arcade_game_secret_cmd") == true) {
                    Toast.makeText(context, R.string.arcade_closed, Toast.LENGTH_LONG).show()
                    return
                }
                val arcadeDependencies = get<ArcadeDependencies>()
                val scoreStore = arcadeDependencies.scoreStore
                val fontManager = arcadeDependencies.fontManager
                val arcadeContext = arcadeDependencies.context
                val iconLoader = arcadeDependencies.iconLoader
                val arcadeScope = arcadeDependencies.scope
                val hapticFeedback = arcadeDependencies.hapticFeedback
                val themeManager = arcadeDependencies.themeManager
                val arcadePreferences = arcadeDependencies.preferences
                ArcadeGame(
                    homeActivity,
                    arcadeContext,
                    iconLoader,
                    arcadeScope,
                    hapticFeedback,
                    themeManager,
                    arcadePreferences,
                    scoreStore,
                    fontManager,
                )
            }

            79 -> {
                if (!SdkVersions.supportsIconShapes) {
                    throw SecretCommandException(
                        context.getString(R.string.error_icon_shape_cmd_android_version_too_low),
                        null,
                    )
                }
                get<IconShapeManager>().showPicker()
            }

            80 -> {
                val syncHelper = get<ListenerSyncHelper>()
                // The sync task is posted to the helper's runner and not awaited, so the command
                // completes before the sync runs.
                val task = SyncHelperTask(syncHelper, 2)
                (syncHelper.runner as TaskRunner).post(task)
            }

            81 -> widgetHelper.migrateSettings()

            82 -> get<ContactsIndexer>().reindex()

            83 -> (get<CalendarSync>() as CalendarSyncImpl).sync()

            84 -> {
                // Without a work profile the toggle is never flipped, and the user sees this
                // message through handleCommand instead.
                if (!get<UserProfiles>().hasWorkProfile()) {
                    throw SecretCommandException("You need to have a work profile to use this command", null)
                }
                showToggleToast(
                    PreferenceToggles.toggle(preferences, "bitpit.launcher.key.SHOW_WORK_SECTION", true, false)
                )
            }

            // Parameters are joined with dots to rebuild the target command, e.g. ["foo","bar"]
            // becomes "foo.bar". An empty list gives "", which the helper rejects as missing
            // input.
            85 -> createShortcut(params.joinToString("."))

            // Uses the same dot-joining as branch 85, so an empty parameter list reaches
            // shareCommand as "" and fails its empty-input check.
            86 -> shareCommand(params.joinToString("."))

            else -> Unit
        }
    }

    /**
     * Shows a short toast with a check or cross mark and the localized enabled or disabled text.
     * Callers pass the value returned by their preference toggle, or its negation in branch 73.
     */
    fun showToggleToast(on: Boolean) {
        val message = if (on) {
            "✅ ${context.getString(R.string.state_enabled)}"
        } else {
            "❌ ${context.getString(R.string.state_disabled)}"
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        /**
         * Preference key under which the per-install random identifier is stored. That identifier
         * is mixed into the hash that executeCommand compares in order to skip confirmation.
         */
        private const val KEY_SECRET_COMMAND_SKIP_CONFIRMATION_KEY =
            "bitpit.launcher.key.SECRET_COMMAND_SKIP_CONFIRMATION_KEY"
    }

}
