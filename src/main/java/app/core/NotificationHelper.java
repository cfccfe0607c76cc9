/*
 * Static wrappers that add a person to a notification builder and set a semantic action on an
 * action builder, each returning the builder so calls chain.
 */
package app.core;

import android.app.Notification;
import android.app.Person;

public abstract class NotificationHelper {
    public static Notification.Builder addPerson(Notification.Builder notification, Person person) {
        return notification.addPerson(person);
    }

    public static Notification.Action.Builder withSemanticAction(Notification.Action.Builder action, int semantic) {
        return action.setSemanticAction(semantic);
    }
}
