package app.core

import android.service.notification.StatusBarNotification
import bitpit.launcher.notification.NotificationListener

/** The notifications that the listener snoozed, as the system keeps them for it. */
internal class ListenerCache(val listener: NotificationListener) {
    fun readAll(): List<CachedNotification> =
        NotificationApi.getSnoozedNotifications(listener).orEmpty().map(::CachedNotification)
}

internal class CachedNotification(val notification: StatusBarNotification)
