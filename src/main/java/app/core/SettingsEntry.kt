package app.core

import android.app.Activity
import android.text.InputType
import android.view.ViewGroup
import bitpit.launcher.R
import bitpit.launcher.invite.InviteRepository
import bitpit.launcher.niagarald.AccountClient
import bitpit.launcher.niagarald.PurchaseStateImpl
import bitpit.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import org.koin.core.context.GlobalContext

/** A settings entry that opens a job: its title, and what a click runs (none for a group's header). */
class SettingsEntry(@JvmField val title: CharSequence, @JvmField val action: CodeHolder?)

/**
 * The settings' entries for inviting a friend, applying an icon pack, the help dialog and the debug
 * reports (one entry a report), each made with the activity and what Koin holds.
 */
fun settingsEntries(activity: Activity): List<SettingsEntry> {
    val koin = GlobalContext.get()
    val reporter = DebugReporter(activity.applicationContext)
    // A report that fails goes to the error reporter, as the invite's failures go to its own.
    val scope = MainScope() + CoroutineExceptionHandler { _, e -> koin.get<ErrorReporter>().report(e, null) }
    fun report(title: CharSequence, run: suspend DebugReporter.() -> Unit) = SettingsEntry(title, CodeHolder { scope.launch { reporter.run() } })
    return listOf(
        SettingsEntry(activity.getText(R.string.invite_a_friend), CodeHolder { askEmailAndInvite(activity) }),
        SettingsEntry(activity.getText(R.string.icon_pack_apply), CodeHolder { chooseIconPack(activity) }),
        SettingsEntry(activity.getText(R.string.button_help), CodeHolder { HelpDialogListener(activity, koin.get()).show() }),
        SettingsEntry(activity.getText(R.string.debug_info_title), null),
        report("Icon Assistant") { reportIconAssistant() },
        report("Launch count") { reportLaunchCount() },
        report(activity.getText(R.string.dialog_get_niagarald_uuid)) { reportNiagaraldUuid() },
        report("Media Debug Data") { reportMediaDebugData() },
        report("Domain Verification") { reportDomainVerification() },
        report("Resume report") { reportResumeReport() },
        report("Device status") { reportDeviceStatus() },
        report("Recent events") { reportRecentEvents() },
        report("My User ID for Crashes") { reportCrashlyticsUserId() },
        report("Haptics support") { reportHapticsSupport(activity.window.decorView as ViewGroup) },
        report("Feature flags") { reportFeatureFlags() },
        report("Icon pack dump") { reportIconPackDump() },
        report("Install Source Info") { reportInstallSource() },
        report("Theme Colors") { reportAppSetup() },
        report("External check") { reportExternalCheck() },
        report("Play Referrer API") { reportPlayReferrer() },
        report("Token") { reportToken() },
        report("Media state") { reportMediaState() },
        report("VE status") { reportVeStatus() },
        report("Next alarm") { reportNextAlarm() },
        report("Analytics events") { reportAnalyticsTitle() },
        report("Icon Assistant auto apply") { toggleIconAssistant() },
        report("Remote config") { configureRemoteConfig() },
        report(activity.getText(R.string.dialog_debug_dump_usage)) { reportDebugDump() },
        report("Invalid icons") { reportInvalidIcons() },
        report("Migration Progress") { reportMigrationVersion() },
    )
}

/**
 * Asks for the e-mail that the invite signs in with (no account is signed in here), then shows the
 * invite dialog; the subscription is the billing state's (unpaid: none).
 */
private fun askEmailAndInvite(activity: Activity) {
    val ask = DialogBuilder(activity)
    ask.setTitle(activity.getText(R.string.account_please_enter_email))
    val email = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
    DialogBuilders.showInput(ask, null, null, "", 0, email, false, null, CodeHolder { true }, CodeHolder { text ->
        val purchase = GlobalContext.get().get<PurchaseState>() as PurchaseStateImpl
        val subscription = if (purchase.activePurchase() == null) SubscriptionStatus.NONE else SubscriptionStatus.ACTIVE
        val operation = InviteShareOperation(activity, text.toString().trim(), AccountClient(), InviteRepository())
        DialogBuilder(activity).apply { DialogActionLambda(operation, 28, subscription).apply2(this); show() }
    }, CodeHolder { Unit }, 218)
    ask.show()
}

/**
 * Lists the installed icon packs; a tap applies the pack (storing it and re-linking the custom
 * icons made for it) and then shows its preview.
 */
private fun chooseIconPack(activity: Activity) {
    val packs = GlobalContext.get().get<IconPackRepository>().apply { reload() }.packs
    val pm = activity.packageManager
    val chooser = DialogBuilder(activity)
    chooser.setTitle(activity.getText(R.string.icon_pack_apply))
    for (pack in packs) {
        val label = pm.getApplicationLabel(pm.getApplicationInfo(pack, 0))
        DialogBuilders.addRow(chooser, pack, label, null, pm.getApplicationIcon(pack), CodeHolder {
            chooser.dialog?.dismiss()
            val request = IconPackRequest({ pack }, OptimizeMode.IA_AUTO_RESTORE, GlobalContext.get().get<Database>())
            val applying = DialogBuilder(activity)
            DialogActionLambda(request.mode, 25, request).apply2(applying)
            applying.onDismiss = CodeHolder {
                DialogBuilder(activity).apply { DialogActionLambda(IconPackInfo(pack), 24, pm.getApplicationIcon(pack)).apply2(this); show() }
            }
            applying.show()
        }, false, false, 480)
    }
    chooser.setDismissAction(null)
    chooser.show()
}
