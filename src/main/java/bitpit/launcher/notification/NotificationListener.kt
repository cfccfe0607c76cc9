package bitpit.launcher.notification

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.core.ClearCacheKeysCoroutine
import app.core.ListenerCache
import app.core.NotificationActionsLambda
import app.core.NotificationItem
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * The launcher's NotificationListenerService, bound by the system once the user grants notification
 * access. On connecting it brings back the notifications it snoozed; for each posted notification it
 * looks up the actions that the text classifier suggests.
 */
class NotificationListener : NotificationListenerService() {
    private val scope = MainScope()

    /** The posted notifications that actions were found for, by key. */
    val suggestions = ConcurrentHashMap<String, NotificationItem>()

    /** The last media notification: its package, title and media session; null until one is posted. */
    @Volatile
    var mediaDebug: Any? = null

    override fun onListenerConnected() {
        instance = this
        scope.launch { ClearCacheKeysCoroutine(ListenerCache(this@NotificationListener)).run() }
    }

    override fun onListenerDisconnected() {
        instance = null
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val extras = sbn.notification.extras
        extras.getParcelable(android.app.Notification.EXTRA_MEDIA_SESSION, android.media.session.MediaSession.Token::class.java)?.let {
            mediaDebug = "${sbn.packageName}: ${extras.getCharSequence(android.app.Notification.EXTRA_TITLE)} ($it)"
        }
        suggestActions(sbn)
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        suggestions.remove(sbn.key)
    }

    fun suggestActions(sbn: StatusBarNotification): Job = scope.launch(Dispatchers.Default) {
        val items = arrayListOf(NotificationItem(this@NotificationListener, sbn.notification))
        @Suppress("UNCHECKED_CAST")
        val lookUp = NotificationActionsLambda(items, null) as suspend CoroutineScope.() -> List<NotificationItem>
        lookUp().forEach { suggestions[sbn.key] = it }
    }

    override fun onDestroy() {
        scope.cancel()
        instance = null
        super.onDestroy()
    }

    companion object {
        @Volatile
        private var instance: NotificationListener? = null

        @JvmStatic
        fun getInstance(): NotificationListener? = instance
    }
}
