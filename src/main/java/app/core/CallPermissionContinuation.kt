/*
 * Requests CALL_PHONE permission for the activity and discards the grant result.
 */
package app.core

internal suspend fun requestCallPhonePermission(activity: PhoneActivity) {
    (activity.permissions as PermissionRequester).requestPermission("android.permission.CALL_PHONE")
}
