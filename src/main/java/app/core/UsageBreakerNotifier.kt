/*
 * Posts the usage-breaker notification and records the break in shared state. showUsageBreaker
 * builds the notification, posts it under the USAGE_BREAKER ordinal and sets the state to
 * USAGE_BREAKER_NO_NOTIFICATIONS. When a debug flag is set, it first creates the channel.
 * completeBreak cancels that same id and sets the state to null. Building suspends because the
 * minute count is drawn into a bitmap small icon on the IO dispatcher.
 */
package app.core

import android.app.NotificationChannel
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat

import bitpit.launcher.R
import bitpit.launcher.ui.HomeActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UsageBreakerNotifier(
  private val context: Context,
  private val notificationManagerProvider: NotificationManagerProvider,
  private val iconProvider: IconFontProvider,
  private val timeFormatter: TimeFormatter,
  private val usageBreakerState: UsageBreakerState,
) {
  suspend fun showUsageBreaker(durationMicros: Long, notify: Boolean) {
    // The channel is only created under this flag, but the builder posts to the "usage-breaker"
    // channel id either way.
    if (DebugFlags.usageBreakerChannel) {
      val name = context.getString(R.string.usage_breaker)
      NotificationApi.noOp()
      val channel: NotificationChannel =
        NotificationChannelFactory.create(name).apply {
          NotificationApi.hideOnLockscreen(
            this,
          )
          description = context.getString(R.string.usage_breaker_notification_channel_description)
          NotificationApi.disableBadge(
            this,
          )
          NotificationChannelFactory.configureLights(this)
          NotificationChannelFactory.configureVibration(this)
          NotificationChannelFactory.configureLockscreen(this)
        }
      notificationManagerProvider.managerLazy.value.createNotificationChannel(channel)
    }
    val notificationId = NotificationId.USAGE_BREAKER
    val notification = buildUsageBreakerNotification(
      durationMicros = durationMicros,
      notify = notify,
    )
    // The id is the enum ordinal, and completeBreak cancels with the same ordinal. Reordering
    // NotificationId changes the id.
    notificationManagerProvider.managerLazy.value.notify(
      notificationId.ordinal,
      notification,
    )
    // The state is set only after building and posting return, so an exception in either leaves
    // the previous state as it was.
    usageBreakerState.usageLimitNotificationMicros.set(
      UsageLimitNotificationMicros.USAGE_BREAKER_NO_NOTIFICATIONS,
      usageBreakerState,
    )
  }

  /** Going home completes the break: the notification goes and the state leaves USAGE_BREAKER_NO_NOTIFICATIONS. */
  fun completeBreak() {
    notificationManagerProvider.managerLazy.value.cancel(NotificationId.USAGE_BREAKER.ordinal)
    usageBreakerState.usageLimitNotificationMicros.set(null, usageBreakerState)
  }

  suspend fun buildUsageBreakerNotification(durationMicros: Long, notify: Boolean) =
    NotificationCompat.Builder(context, "usage-breaker").apply {
      val durationMicrosString = DurationFormatter(6).format(
        alwaysIncludeSeconds = false,
        duration = durationMicros,
      )
      setContentTitle(
        context.getString(
          R.string.usage_breaker_notification_text,
          durationMicrosString,
        ),
      )
      // The minute text drawn into the small icon, taken from the same duration as the title.
      val formattedTime = TimeFormats.formatMinutes(durationMicros, TimeUnitType.MINUTES).toString()
      // When notify is false the post makes no sound or vibration, but it still replaces any
      // notification shown under the same id.
      setSilent(!notify)
      setPriority(NotificationCompat.PRIORITY_HIGH)
      val actionItem = context.getText(R.string.usage_breaker_notification_button_go_home)
      val intent = Intent(context, HomeActivity::class.java)
      // NEW_TASK lets the activity start from outside an activity context, and CLEAR_TASK clears
      // the existing task before HomeActivity starts.
      intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
      val pendingIntent = PendingIntent.getActivity(
        context,
        0,
        intent,
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
          0
        } else {
          PendingIntent.FLAG_IMMUTABLE
        },
      )
      requireNotNull(pendingIntent)
      // An icon value of 0 gives the action no icon, only its text.
      val icon = 0
      val action = NotificationCompat.Action(
        icon,
        actionItem,
        pendingIntent,
      )
      addAction(action)
      // The sub-text is the wall-clock time at build time, formatted by timeFormatter.
      setSubText(
        timeFormatter.format(System.currentTimeMillis()),
      )
      setCategory(NotificationCompat.CATEGORY_ALARM)
      setShowWhen(true)
      // the small icon shows the minutes, drawn with the icon font
      val iconFontFamily: IconFontProvider = iconProvider
      val fontFamily: FontFamily = iconFontFamily.fontFamily
      val typeface: Typeface = fontFamily.load(
        true,
        true,
      ).typeface
      val dimensionResId = R.dimen.small_icon_size
      val size = context.resources.getDimensionPixelSize(dimensionResId)
      // Rendering runs on the IO dispatcher, off the calling thread, which is why this builder
      // function must suspend.
      val bitmap: Bitmap = withContext(Dispatchers.IO) {
        ImageRenderer.render(
          text = formattedTime,
          typeface = typeface,
          size = size,
        )
      }
      val smallIconCompat = IconCompat.createWithBitmap(bitmap)
      setSmallIcon(smallIconCompat)
      // Ongoing notifications cannot be swiped away, and completeBreak's cancel removes this one.
      setOngoing(true)
      setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
      setGroupSummary(false)
      setLocalOnly(false)
    }.build()

  companion object
}
