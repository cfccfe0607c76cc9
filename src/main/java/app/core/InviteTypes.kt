package app.core

import android.app.Activity
import android.widget.Toast
import bitpit.launcher.invite.InviteRepository
import bitpit.launcher.niagarald.AccountClient
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.plus

/**
 * What inviting a friend works with: the activity it shows on, the user's e-mail, the account client
 * that signs in with it, and the invite-code repository. A failure is shown to the user as a toast.
 */
class InviteShareOperation(
    @JvmField val host: Activity,
    val email: String?,
    private val account: AccountClient,
    val inviteRepository: InviteRepository,
) {
    @JvmField val context = host

    val errorReporter = ErrorReporter { error, _ -> Toast.makeText(host, error.message, Toast.LENGTH_LONG).show() }

    @JvmField val scope: CoroutineScope = MainScope() + CoroutineExceptionHandler { _, e -> errorReporter.report(e, null) }

    /** Signs in with the e-mail; an empty one is refused. */
    suspend fun loadSession(): AccountClient.Session = account.request(email, null)
}

enum class LoadingKind { INVITE }

/** A loading dialog shown on the host while something of the given kind is under way. */
object LoadingIndicator {
    fun show(host: Activity, kind: LoadingKind): DialogBuilder {
        val builder = DialogBuilder(host)
        builder.tag = kind.name
        builder.config.cancelable = false
        DialogBuilders.showProgress(builder)
        builder.show()
        return builder
    }

    fun hide(host: Activity, loading: DialogBuilder, message: CharSequence?) {
        loading.dialog?.dismiss()
        if (message != null) Toast.makeText(host, message, Toast.LENGTH_SHORT).show()
    }
}
