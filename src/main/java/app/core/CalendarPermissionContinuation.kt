/*
 * Asks for calendar read permission and, only when it is granted, marks the icon cache, then runs
 * both callbacks in order.
 */
package app.core

internal suspend fun requestCalendarPermission(host: CalendarHost, onGranted: CalendarGranted, followUp: CalendarFollowUp) {
    val permissions = host.permissions
    val granted = (permissions as PermissionRequester).requestPermission("android.permission.READ_CALENDAR")
    if (granted) {
        (host.iconCache as IconCache).setCached(true, 2L)
        onGranted.run()
        followUp.run()
    }
}
