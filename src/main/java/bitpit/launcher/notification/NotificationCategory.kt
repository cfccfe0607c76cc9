package bitpit.launcher.notification

import android.app.Notification

/**
 * A notification's category, as the platform names it (asString) and as the database stores it
 * (asInt). NONE is a notification without a category, or one of a category not listed here.
 */
enum class NotificationCategory(val asString: String, val asInt: Int) {
    NONE("", 0),
    CALL(Notification.CATEGORY_CALL, 1),
    MESSAGE(Notification.CATEGORY_MESSAGE, 2),
    EMAIL(Notification.CATEGORY_EMAIL, 3),
    EVENT(Notification.CATEGORY_EVENT, 4),
    PROMO(Notification.CATEGORY_PROMO, 5),
    ALARM(Notification.CATEGORY_ALARM, 6),
    PROGRESS(Notification.CATEGORY_PROGRESS, 7),
    SOCIAL(Notification.CATEGORY_SOCIAL, 8),
    ERROR(Notification.CATEGORY_ERROR, 9),
    TRANSPORT(Notification.CATEGORY_TRANSPORT, 10),
    SYSTEM(Notification.CATEGORY_SYSTEM, 11),
    SERVICE(Notification.CATEGORY_SERVICE, 12),
    REMINDER(Notification.CATEGORY_REMINDER, 13),
    RECOMMENDATION(Notification.CATEGORY_RECOMMENDATION, 14),
    STATUS(Notification.CATEGORY_STATUS, 15),
    NAVIGATION(Notification.CATEGORY_NAVIGATION, 16),
    LOCATION_SHARING(Notification.CATEGORY_LOCATION_SHARING, 17),
    STOPWATCH(Notification.CATEGORY_STOPWATCH, 18),
    MISSED_CALL(Notification.CATEGORY_MISSED_CALL, 19),
}
