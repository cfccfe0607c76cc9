/*
 * Gathers diagnostic details from injected services, system managers, preferences and files, and
 * posts each result to a shared report sink through DialogActionHelper.postDialogAction, mostly as
 * a ReportEntry holding a title, an integer kind and a text body. Four dependencies are lazily
 * injected fields. The rest are fetched with Koin get() at call time and often cast to an
 * implementation class, so binding a different implementation would throw ClassCastException.
 * Suspend methods run blocking or heavy work on Dispatchers.IO or Default with withContext and
 * post from the caller's context. Several methods catch their expected exception and pass it to
 * the error reporter as non-critical, and then post nothing.
 */
package app.core

import android.content.SharedPreferences
import android.content.pm.verify.domain.DomainVerificationManager
import android.content.pm.verify.domain.DomainVerificationUserState
import android.graphics.Typeface
import android.os.VibrationEffect
import android.os.Vibrator
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TypefaceSpan
import android.view.ViewGroup
import android.widget.Toast

import bitpit.launcher.R
import bitpit.launcher.core.LauncherApplication
import bitpit.launcher.niagarald.NiagaraldLicenseImpl
import bitpit.launcher.notification.NotificationListener
import bitpit.launcher.play_store.PlayReferrerSourceImpl
import bitpit.launcher.play_store.ReferrerDetails
import bitpit.launcher.play_store.ReferrerException
import bitpit.launcher.util.exception.ServerConnectionException
import bitpit.launcher.util.exception.VeException

import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * context supplies resources, system services, package info and the files directory. Apart from
 * preference writes in toggleIconAssistant, the methods keep no mutable state of their own between
 * calls.
 */
class DebugReporter(
    val context: HostContext,
) : KoinComponent {
    /**
     * Every report goes here. Only reportAppSetup casts it to MutableReportSink and registers an
     * entry directly instead of posting.
     */
    private val sink: ReportSink by inject()

    /**
     * Used only by toggleIconAssistant as the target of the autocorrect pass.
     */
    private val iconAssistantState: IconAssistantState by inject()

    /**
     * Read by reportExternalCheck and reportMigrationVersion. toggleIconAssistant uses the
     * settings object's own prefs instead.
     */
    val prefs: SharedPreferences by inject()

    /**
     * Each catch block casts this to ErrorReporterImpl before reporting, with a null second
     * argument.
     */
    private val errorReporter: ErrorReporter by inject()

    /**
     * Posts a ReportDispatch that carries this reporter. It differs from reportLaunchCount and
     * reportMediaState only in the integer passed.
     */
    fun reportIconAssistant() {
        DialogActionHelper.postDialogAction(sink, ReportDispatch(this, 2))
    }

    fun reportLaunchCount() {
        DialogActionHelper.postDialogAction(sink, ReportDispatch(this, 1))
    }

    fun reportNiagaraldUuid() {
        val text = context.getText(R.string.dialog_get_niagarald_uuid)
        // currentRecord can return null, and so can its uuid; either case posts the literal text
        // "none".
        val record = (get<NiagaraldLicense>() as NiagaraldLicenseImpl).currentRecord()
        val uuid = record?.uuid?.toString() ?: "none"
        DialogActionHelper.postDialogAction(sink, ReportEntry(text, 14, uuid))
    }

    fun reportMediaDebugData() {
        // If no listener instance exists, the safe call yields null, and Kotlin's toString on null
        // gives the four-character text "null", which is posted as the body.
        val data = NotificationListener.getInstance()?.mediaDebug.toString()
        DialogActionHelper.postDialogAction(sink, ReportEntry("Media Debug Data", 14, data))
    }

    fun reportDomainVerification() {
        // When the flag is off, a prebuilt action is posted and DomainVerificationManager is never
        // requested.
        if (!DebugFlags.domainCheck) {
            DialogActionHelper.postDialogAction(sink, DebugLambdas.DOMAIN_VERIFICATION_UNSUPPORTED)
            return
        }
        // The non-null assertion throws NullPointerException if the system service is unavailable.
        val manager = context.getSystemService(DomainVerificationManager::class.java)!!
        val state = manager.getDomainVerificationUserState(context.packageName)
        // A missing user state for this package posts a different prebuilt action instead of an
        // empty map.
        if (state == null) {
            DialogActionHelper.postDialogAction(sink, DebugLambdas.DOMAIN_VERIFICATION_STATE_MISSING)
            return
        }
        // Map integer status codes to human-readable strings
        val labeled = state.hostToStateMap.mapValues { entry ->
            when (entry.value) {
                DomainVerificationUserState.DOMAIN_STATE_VERIFIED -> "verified"
                DomainVerificationUserState.DOMAIN_STATE_SELECTED -> "selected but unapproved"
                DomainVerificationUserState.DOMAIN_STATE_NONE -> "unapproved"
                else -> "${entry.value}"
            }
        }
        // Host keys are kept as they are. A status outside the three known constants is shown as
        // its decimal number, so a value of 7 appears as "7".
        DialogActionHelper.postDialogAction(sink, MapReportEntry(11, labeled))
    }

    suspend fun reportResumeReport() {
        require(false)
    }

    /**
     * The load runs on IO and its result is posted with kind 1. A ServerConnectionException is
     * logged and nothing is posted, while any other exception propagates to the caller.
     */
    suspend fun reportDeviceStatus() {
        try {
            val result = withContext(Dispatchers.IO) { get<DebugServerApi>().loadDeviceStatus() }
            DialogActionHelper.postDialogAction(sink, BuilderReportEntry(1, result))
        } catch (e: ServerConnectionException) {
            (errorReporter as ErrorReporterImpl).reportNonCriticalError(e, null)
        }
    }

    suspend fun reportRecentEvents() {
        // Without debug mode the method returns silently and posts nothing.
        if (!LauncherApplication.isDebugEnabled) {
            return
        }
        val now = System.currentTimeMillis()
        // Events of the last seven days
        val events = withContext(Dispatchers.IO) { get<EventLog>().query(now - 604800000L, now) }
        val builder = StringBuilder()
        // Uses the default locale and the device time zone. Each line is the event name, a space,
        // then day.month.year hour:minute.
        val format = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault())
        // An empty query result still posts an entry, with an empty builder.
        for (event in events) {
            builder.append(event.name + " ")
            builder.append(format.format(event.time))
            builder.append("\n")
        }
        DialogActionHelper.postDialogAction(sink, BuilderReportEntry(3, builder))
    }

    fun reportCrashlyticsUserId() {
        // Reads from the analytics source's preferences, not the injected prefs field. A missing
        // key gives "none".
        val id = (get<AnalyticsTitleSource>() as AnalyticsTitleSourceImpl).prefs
            .getString("bitpit.launcher.key.CRASHLYTICS_USER_ID", null) ?: "none"
        DialogActionHelper.postDialogAction(sink, ReportEntry("My User ID for Crashes", 14, id))
    }

    /**
     * Produces a three-way answer. If the haptics flag is off, the result is "no" without
     * consulting the view. If the vibrator query gives YES or NO, that answer is used. Otherwise
     * helper.supports(view) can only turn the result into "yes", and its false leaves it
     * "unknown".
     */
    fun reportHapticsSupport(view: ViewGroup?) {
        val helper = get<HapticsProbe>() as HapticsHelper
        val query: Boolean? = if (!DebugFlags.hapticsEnabled) {
            false
        } else if (DebugFlags.vibratorQuery) {
            val vibrator = helper.vibrator
            if (vibrator != null) {
                val queryResults = vibrator.areEffectsSupported(VibrationEffect.EFFECT_TICK)
                // areEffectsSupported returns one entry per requested effect. Only the single tick
                // effect is asked for, so any other size is treated as unknown, the same as a
                // SUPPORT_UNKNOWN entry.
                if (queryResults.size == 1) {
                    when (queryResults[0]) {
                        Vibrator.VIBRATION_EFFECT_SUPPORT_YES -> true
                        Vibrator.VIBRATION_EFFECT_SUPPORT_NO -> false
                        else -> null
                    }
                } else {
                    null
                }
            } else {
                null
            }
        } else {
            null
        }
        // Example: with the flag on, vibratorQuery off, and supports(view) false, query is null,
        // supported stays null, and the unknown string is shown.
        val supported: Boolean? = if (query == null) {
            if (helper.supports(view)) {
                true
            } else {
                null
            }
        } else {
            query
        }
        val resId = when (supported) {
            true -> R.string.haptics_supported_yes
            false -> R.string.haptics_supported_no
            null -> R.string.haptics_supported_unknown
        }
        DialogActionHelper.postDialogAction(sink, ResourceReportEntry(resId, 4))
    }

    /**
     * Same pattern as reportDeviceStatus, posting with kind 0.
     */
    suspend fun reportFeatureFlags() {
        try {
            val result = withContext(Dispatchers.IO) { get<DebugServerApi>().loadFeatureFlags() }
            DialogActionHelper.postDialogAction(sink, BuilderReportEntry(0, result))
        } catch (e: ServerConnectionException) {
            (errorReporter as ErrorReporterImpl).reportNonCriticalError(e, null)
        }
    }

    /**
     * Same pattern as reportDeviceStatus, posting with kind 2.
     */
    suspend fun reportIconPackDump() {
        try {
            val result = withContext(Dispatchers.IO) { get<DebugServerApi>().loadIconPackDump() }
            DialogActionHelper.postDialogAction(sink, BuilderReportEntry(2, result))
        } catch (e: ServerConnectionException) {
            (errorReporter as ErrorReporterImpl).reportNonCriticalError(e, null)
        }
    }

    suspend fun reportInstallSource() {
        // The package manager lookup runs on IO. The text is then built on the caller's context.
        val info = withContext(Dispatchers.IO) {
            context.packageManager.getInstallSourceInfo(context.packageName)
        }
        val text = buildString {
            // packageSource is written only when the flag allows it. The three package-name lines
            // are always written, and a null name appears as "null".
            if (DebugFlags.installSourceDetail) {
                append("packageSource: ").append(info.packageSource).append('\n')
            }
            append("originatingPackageName: ")
                .append(info.originatingPackageName)
                .append('\n')
            append("initiatingPackageName: ").append(info.initiatingPackageName).append('\n')
            append("installingPackageName: ").append(info.installingPackageName).append('\n')
        }
        DialogActionHelper.postDialogAction(sink, ReportEntry("Install Source Info", 14, text))
    }

    /**
     * Registers with the sink directly instead of posting. The entry carries the wallpaper
     * repository and this reporter.
     */
    fun reportAppSetup() {
        val repository = get<WallpaperRepository>()
        (sink as MutableReportSink).register(ReportEntry(repository, 10, this))
    }

    suspend fun reportExternalCheck() {
        val builder = StringBuilder()

        // Billing connection state
        builder.append("bil:")
        val billing = get<BillingSession>() as BillingSessionImpl
        // If the billing connection is not ready, connect() is started and this run records false,
        // so "bil:true" is written even if the connection succeeds afterwards.
        val connected = if (billing.connection.isReady()) {
            true
        } else {
            billing.connect()
            false
        }
        // Each check line is a label followed by the negated boolean. The pfr and mig lines
        // further down are written without negation.
        builder.append(!connected)

        // Installer verification
        builder.append("\napp:")
        val gateway = get<AppGateway>()
        val app = gateway.installerCheck("com.android.vending")
        builder.append(!app).append('\n')

        // Source verification
        builder.append("src:")
        val src = withContext(Dispatchers.IO) { ExternalChecks.checkSource(context) }
        builder.append(!src).append('\n')

        // Emulator detection
        builder.append("emu:")
        builder.append(!EmulatorCheck.isEmulator())

        // First start time, checked against a 6 hour window
        builder.append("\ntim:")
        val timeRecord = get<TimeRecord>() as TimeRecordImpl
        val currentTimeMillis = System.currentTimeMillis()
        // A missing first-start value defaults to the current time, so an install that never
        // stored it is checked as if it started now.
        builder.append(
            !TimeChecks.isRecent(
                timeRecord.prefs.getLong("bitpit.launcher.key.FIRST_START_TIME", currentTimeMillis),
                21600000L,
            ),
        )

        // Prefer-external-purchase flag
        builder.append("\npfr:")
        builder.append(prefs.getBoolean("bitpit.launcher.key.PREFER_EXTERNAL_PURCHASE", false))

        // Migration state
        builder.append("\nmig:")
        val mig = withContext(Dispatchers.IO) { ExternalChecks.checkMigration(context) }
        builder.append(mig).append('\n')

        var text: CharSequence = builder.toString()
        // The monospace span covers the whole text, from 0 to its length. Without the flag the
        // plain String is posted.
        if (DebugFlags.spannableMonospace) {
            val spannable = SpannableString.valueOf(text)
            text = spannable
            spannable.setSpan(
                TypefaceSpan(Typeface.MONOSPACE),
                0,
                spannable.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE,
            )
        }
        DialogActionHelper.postDialogAction(sink, ReportEntry("External check", 14, text))
    }

    suspend fun reportPlayReferrer() {
        try {
            val source = get<PlayReferrerSource>()
            // fetchDetails may yield null, which is posted as "null". Only ReferrerException is
            // caught.
            val details: ReferrerDetails? = (source as PlayReferrerSourceImpl).fetchDetails()
            DialogActionHelper.postDialogAction(sink, ReportEntry("Play Referrer API", 14, details.toString()))
        } catch (e: ReferrerException) {
            (errorReporter as ErrorReporterImpl).reportNonCriticalError(e, null)
        }
    }

    fun reportToken() {
        // Any exception from reading this file is reported, and the method returns without
        // posting.
        val file = File(context.filesDir, "niagarald_data")
        val data: String
        try {
            data = FileTokens.read(file)
        } catch (e: Exception) {
            (errorReporter as ErrorReporterImpl).reportNonCriticalError(e, null)
            return
        }
        DialogActionHelper.postDialogAction(sink, ReportEntry("Token", 14, data))
    }

    fun reportMediaState() {
        DialogActionHelper.postDialogAction(sink, ReportDispatch(this, 0))
    }

    suspend fun reportVeStatus() {
        try {
            val license = get<NiagaraldLicense>()
            (license as NiagaraldLicenseImpl).verify()
            DialogActionHelper.postDialogAction(sink, VeReportEntries.SUCCESS)
        } catch (e: VeException) {
            (errorReporter as ErrorReporterImpl).reportNonCriticalError(e, null)
        }
    }

    suspend fun reportNextAlarm() {
        val alarmSource = get<AlarmSource>()
        // nextTime is read only after a one-second suspension.
        delay(1000)
        val nextTime = (alarmSource as AlarmSourceImpl).nextTime
        // Locale.US keeps the digits ASCII, and the GMT zone makes the literal Z suffix match the
        // formatted time.
        val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
        }.format(nextTime)
        DialogActionHelper.postDialogAction(sink, ReportEntry("Next alarm", 14, iso))
    }

    suspend fun reportAnalyticsTitle() {
        val label = context.getText(R.string.dialog_analytics_title)
        val source = get<AnalyticsTitleSource>()
        val title = (source as AnalyticsTitleSourceImpl).loadTitle()
        DialogActionHelper.postDialogAction(sink, ReportEntry(label, 14, title))
    }

    suspend fun toggleIconAssistant() {
        val settings = get<IconAssistantSettings>() as IconAssistantSettingsImpl
        if (!settings.enabled) {
            Toast.makeText(context, "Please enable the Icon Assistant first", Toast.LENGTH_LONG).show()
        }
        val prefs = settings.prefs
        // The stored value is flipped, with a default of true. If the key is absent, it reads
        // true, enabled becomes false, false is stored, the toggle entry is shown for two seconds,
        // then dismissed, and no autocorrect runs.
        val enabled = !prefs.getBoolean("bitpit.launcher.key.ICON_ASSISTANT_AUTO_APPLY_ENABLED", true)
        HashUtil.putBoolean(prefs, "bitpit.launcher.key.ICON_ASSISTANT_AUTO_APPLY_ENABLED", enabled)
        delay(2000)
        // The handle returned here is needed to dismiss this exact entry later.
        val handle = DialogActionHelper.postDialogAction(sink, ToggleReportEntry(enabled, 0))
        delay(2000)
        if (!enabled) {
            DialogActionHelper.dismiss(sink, handle, false)
            return
        }
        val source = get<AutoCorrectSource>()
        // Runs only when auto-apply was just switched on, and operates on the injected icon
        // assistant state.
        source.correct(iconAssistantState, OptimizeMode.IA_AUTOCORRECT_AND_RESTORE)
    }

    /**
     * Takes the client from the config registry, enables it, then requests values with a callback
     * that holds this reporter and the integer 5.
     */
    fun configureRemoteConfig() {
        (ConfigRegistry.instance().get(RemoteConfigKey::class.java) as RemoteConfigClient)
            .enable(true)
            .get(ReportCallback(5, this))
    }

    suspend fun reportDebugDump() {
        if (!LauncherApplication.isDebugEnabled) {
            return
        }
        // The dump is built on Dispatchers.Default and then posted under the usage string as its
        // title.
        val result = withContext(Dispatchers.Default) { get<DebugDumpSource>().createDump() }
        val usage = context.getString(R.string.dialog_debug_dump_usage)
        DialogActionHelper.postDialogAction(sink, ReportEntry(usage, 14, result))
    }

    suspend fun reportInvalidIcons() {
        Toast.makeText(context, "Loading...", Toast.LENGTH_SHORT).show()
        val loader = get<IconPackLoader>() as IconPackLoaderImpl
        val packName = loader.currentPackName()
        // A null pack name, a failed load, or a drawable root that is not PackDrawables all end in
        // an error toast with no report.
        val iconPack = if (packName == null) null else loader.loadDrawables(packName)
        val packDrawables = iconPack?.drawableRoot as? PackDrawables
        if (iconPack == null || packDrawables == null) {
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
            return
        }
        // The invalid-entry scan runs on IO. An empty result gives a short success message instead
        // of the list.
        val result = withContext(Dispatchers.IO) { packDrawables.invalidIcons(iconPack) }
        val text = buildString {
            if (result.isEmpty()) {
                append("No invalid icons \ud83c\udf89")
            } else {
                append(result.size.toString() + " <item> entries in the icon pack's res/xml/drawable.xml file don't point to a valid drawable. Please contact the icon pack developer that they should remove these entries or let them point to a drawable.")
                append("\n\nInvalid entries:\n")
                // Entries are joined with the default comma separator, and
                // DebugLambdas.INVALID_ENTRY_LABEL supplies each entry's text.
                append(result.joinToString(transform = DebugLambdas.INVALID_ENTRY_LABEL))
            }
        }
        // The pack label comes from a fresh loader lookup and becomes the report title.
        val name = (get<IconPackLoader>() as IconPackLoaderImpl).currentPackLabel()
        DialogActionHelper.postDialogAction(sink, ReportEntry(name, 14, text))
    }

    fun reportMigrationVersion() {
        // The first line is fixed text. The stored integer follows it and is 0 when the key is
        // absent.
        val text = "App Version: 1205\nMigration Version: " +
            prefs.getInt("bitpit.launcher.key.VERSION_NAME", 0)
        DialogActionHelper.postDialogAction(sink, ReportEntry("Migration Progress", 14, text))
    }
}
