package app.core;

import android.app.Notification;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * A posted notification as the launcher lists it, with the actions suggested for it.
 */
public final class NotificationItem {
    public static final Companion Companion = new Companion();

    public final Context context;
    public final Notification notification;
    public final List<NotificationAction> actions;
    private final NotificationParts parts;

    public NotificationItem(Context context, Notification notification) {
        this(context, notification, Collections.emptyList());
    }

    /** A copy of item that carries actions; the mask leaves the second argument to its default. */
    public NotificationItem(NotificationItem item, Object unused, Collection actions, int mask) {
        this(item.context, item.notification, new ArrayList<NotificationAction>(actions));
    }

    private NotificationItem(Context context, Notification notification, List<NotificationAction> actions) {
        this.context = context;
        this.notification = notification;
        this.actions = actions;
        this.parts = new NotificationParts(notification.extras.getCharSequence(Notification.EXTRA_TEXT, ""));
    }

    public NotificationParts parts() {
        return parts;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
