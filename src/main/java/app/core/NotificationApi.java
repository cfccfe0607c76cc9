/*
 * Groups thin static wrappers over Android notification, channel, icon, package and display calls
 * and java.time arithmetic. Each wrapper forwards to one platform or library method.
 */
package app.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.pm.PackageManager;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.view.Display;

import bitpit.launcher.notification.NotificationListener;

import java.nio.file.attribute.FileTime;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public abstract class NotificationApi {
    public static Duration plusDuration(Duration lhs, Duration rhs) {
        // Duration arithmetic throws ArithmeticException when the total overflows.
        return lhs.plus(rhs);
    }
    public static boolean isInstantApp(PackageManager manager) {
        return manager.isInstantApp();
    }
    public static Drawable getIconForeground(AdaptiveIconDrawable adaptive) {
        return adaptive.getForeground();
    }
    public static void snoozeNotification(NotificationListener listener, String id) {
        // Snoozes the notification with the given key for 1 millisecond.
        listener.snoozeNotification(id, 1L);
    }
    public static void noOp() { }
    public static Drawable getIconBackground(AdaptiveIconDrawable adaptive) {
        return adaptive.getBackground();
    }
    public static CharSequence getChannelName(NotificationChannel channel) {
        return channel.getName();
    }
    public static NotificationChannel createBatchReminderChannel(String name) {
        // The channel id "batch_reminder" is fixed and uses default importance; the visible name
        // comes from the caller.
        return new NotificationChannel("batch_reminder", name, NotificationManager.IMPORTANCE_DEFAULT);
    }
    public static String formatDateTime(LocalDateTime dateTime, DateTimeFormatter fmt) {
        return dateTime.format(fmt);
    }
    public static StatusBarNotification[] getSnoozedNotifications(NotificationListener listener) {
        return listener.getSnoozedNotifications();
    }
    public static Instant plusInstant(Instant lhs, Duration rhs) {
        // Throws DateTimeException when the result falls outside the range Instant supports.
        return lhs.plus(rhs);
    }
    public static void disableBadge(NotificationChannel channel) {
        // Turns off the launcher badge for notifications posted to this channel.
        channel.setShowBadge(false);
    }
    public static long toEpochMillis(FileTime time) {
        // FileTime.toMillis saturates at the long limits instead of overflowing for times far from
        // the epoch.
        return time.toMillis();
    }
    public static int getImportance(NotificationChannel channel) {
        return channel.getImportance();
    }
    public static AdaptiveIconDrawable toAdaptiveIcon(Drawable drawable) {
        // Throws ClassCastException for any other drawable; isAdaptiveIcon below checks the type
        // first.
        return (AdaptiveIconDrawable) drawable;
    }
    public static Duration minusDuration(Duration lhs, Duration rhs) {
        return lhs.minus(rhs);
    }
    public static String getChannelId(NotificationChannel channel) {
        return channel.getId();
    }
    public static boolean canShowBadge(NotificationListenerService.Ranking ranking) {
        return ranking.canShowBadge();
    }
    public static void hideOnLockscreen(NotificationChannel channel) {
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
    }
    public static Instant minusInstant(Instant lhs, Duration rhs) {
        return lhs.minus(rhs);
    }
    public static NotificationChannel createMorningChannel(String name) {
        // The channel "morning-mode" uses high importance, above the default used for batch
        // reminders.
        return new NotificationChannel(
                "morning-mode",
                name,
                NotificationManager.IMPORTANCE_HIGH
        );
    }
    public static boolean isHdr(Display display) {
        return display.isHdr();
    }
    public static boolean isAdaptiveIcon(Object value) {
        // Returns false for null, since instanceof fails on null.
        return value instanceof AdaptiveIconDrawable;
    }
}
