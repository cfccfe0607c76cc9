/*
 * Creates an invite code and offers it through the system share chooser. run loads the session,
 * shows a loading indicator on scope.host, fetches the code off the main thread, and hides the
 * indicator before building a text/plain ACTION_SEND intent around the localized message.
 */
package app.core

import android.content.Intent

import androidx.core.content.ContextCompat
import bitpit.launcher.R
import bitpit.launcher.invite.InviteCreateException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class InviteShareJob(
    private val scope: InviteShareOperation,
    private val contextProvider: ContextProvider,
) {
    suspend fun run() {
        // loadSession runs before the indicator is shown and outside the try, so a failure here
        // leaves no indicator to hide.
        val session = scope.loadSession()
        val loading = LoadingIndicator.show(scope.host, LoadingKind.INVITE)
        try {
            val inviteRepository = scope.inviteRepository
            val code = withContext(Dispatchers.IO) { inviteRepository.createInviteCode(session) }
            // Hiding here, before the intent is built, means the indicator is already gone if a
            // later step throws.
            LoadingIndicator.hide(scope.host, loading, message = null)

            val context = contextProvider.context
            val message = context.getString(R.string.invite_share_message, code)
            val shareTitle = contextProvider.context.getString(R.string.invite_a_friend)
            val sendIntent =
                Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TITLE, shareTitle)
                    putExtra(Intent.EXTRA_TEXT, message)
                }

            // The chooser intent is started with no options bundle, using the same context that
            // supplied the strings.
            ContextCompat.startActivity(
                context,
                Intent.createChooser(sendIntent, shareTitle),
                null,
            )
        } catch (e: InviteCreateException) {
            // Only InviteCreateException is caught: it is reported, the loading state is hidden and
            // nothing is shared. Other exceptions reach the caller.
            scope.errorReporter.report(e, null)
            LoadingIndicator.hide(scope.host, loading, message = null)
        }
    }
}
