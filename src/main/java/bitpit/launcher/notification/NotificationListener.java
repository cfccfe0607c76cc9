package bitpit.launcher.notification;

import android.service.notification.NotificationListenerService;

/**
 * The app's notification listener (NotificationApi snoozes through it); issue 18 declares and joins it.
 */
public class NotificationListener extends NotificationListenerService {
}
