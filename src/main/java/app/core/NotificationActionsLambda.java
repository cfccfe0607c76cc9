/*
 * Runs as a coroutine body that adds up to two smart actions to each notification not yet handled.
 * For each item it claims a shared handled flag and runs the text through a per-context link
 * classifier. It keeps confident links of distinct entity types and classifies each one to get a
 * remote action. It returns copies of only those notifications that gained actions. invoke always
 * starts from a fresh instance built by create, so the notifications list is the only state
 * carried over.
 */
package app.core;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import androidx.core.app.RemoteActionCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class NotificationActionsLambda extends SuspendLambdaBase implements ContinuationFunction {
    /**
     * Notifications to scan; every instance built by create shares this list by reference.
     */
    public final ArrayList notifications;
    public NotificationActionsLambda(ArrayList notifications, Continuation completion) {
        super(2, completion);
        this.notifications = notifications;
    }

    @Override public final Object invoke(Object value, Object completion) {
        CoroutineScope scope = (CoroutineScope) value;
        NotificationActionsLambda lambda = (NotificationActionsLambda) create((Continuation) completion, scope);
        // COROUTINE_SUSPENDED is passed as the resume value; invokeSuspend gives it to
        // JobHelper.throwOnFailure and otherwise ignores it.
        return lambda.invokeSuspend(CoroutineSingletons.COROUTINE_SUSPENDED);
    }

    @Override public final Object invokeSuspend(Object $result) {
        JobHelper.throwOnFailure($result);
        Iterable items = notifications;
        ArrayList result = new ArrayList<>();

        for (NotificationItem item : (Iterable<NotificationItem>) items) {
            NotificationParts parts = item.parts();
            NotificationItem withActions;

            // Each notification is handled only once
            if (!((AtomicBoolean) parts.handled.getValue()).getAndSet(true)) {
                // The flag was claimed atomically by getAndSet, so two runs cannot both process
                // this item. It stays set even when no action is found, so the item is never
                // retried.
                CharSequence text = parts.text;
                long postTime = item.notification.when;
                Context context = item.context;
                List actions;
                if (text.length() == 0) {
                    actions = EmptyValues.INSTANCE;
                } else {
                    ClassifierStore store;
                    // The lock stops two threads from building separate stores for one context.
                    // The WeakHashMap key and WeakReference value let both the context and the
                    // store be collected, and a cleared reference leads to a new store.
                    synchronized (ClassifierStore.LOCK) {
                        WeakHashMap instances = ClassifierStore.INSTANCES;
                        Reference reference = (WeakReference) instances.get(context);
                        if (reference != null) {
                            store = (ClassifierStore) reference.get();
                        } else {
                            store = null;
                        }
                        if (store == null) {
                            store = new ClassifierStore(context);
                            instances.put(context, new WeakReference<>(store));
                        }
                    }
                    LinkClassifier classifier = store.getClassifier();
                    // Text is cut to its first 100000 characters before link detection, so links
                    // only point inside that prefix.
                    if (text.length() > 100000) {
                        text = text.subSequence(0, 100000);
                    }
                    Object defaultOptions = LinksRequest.DEFAULT_OPTIONS;
                    Bundle extras = Bundle.EMPTY;
                    LinksRequest request = new LinksRequest(text);
                    LinksResult linksResult = null;
                    try {
                        // Any exception from generateLinks is swallowed, which leaves linksResult
                        // null and is treated the same as finding no links.
                        linksResult = classifier.generateLinks(request);
                    } catch (Exception e) {}
                    if (linksResult != null && !linksResult.links.isEmpty()) {
                        ArrayList found = new ArrayList<>(2);
                        ArrayList foundTypes = new ArrayList<>(2);

                        // At most two actions, one per entity type, each above a confidence of 0.9
                        for (DetectedLink link : (List<DetectedLink>) CollectionHelpers.sortedWith((Iterable) linksResult.links,
                                new LambdaComparator(28))) {
                            // Only the first entity type of each link counts; links with no types
                            // or an empty first type are skipped.
                            if (Collections.unmodifiableList((ArrayList) link.scores.entityTypes).size() != 0) {
                                String type = (String) Collections.unmodifiableList((ArrayList) link.scores.entityTypes)
                                        .get(0);
                                if (!type.equals("")) {
                                    CompactMap confidences = (CompactArrayMap) link.scores.scoreMap;
                                    // A type missing from the score map counts as 0.0. Example: a
                                    // url at 0.95 is taken, a later url at 0.97 is skipped because
                                    // the type is already used, and a phone at exactly 0.9 fails
                                    // the strict check.
                                    if (!((confidences.containsKey(type)
                                            ? ((Float) confidences.get(type)).floatValue() : 0.0F) <= 0.9)
                                            && !foundTypes.contains(type)) {
                                        CharSequence linkText = text.subSequence(link.start, link.end);
                                        // length is the span size; the requires confirm the slice
                                        // exists, covers it and is non-empty.
                                        int length = link.end - link.start;
                                        Checks.require(linkText != null);
                                        Checks.require(length <= linkText.length());
                                        Checks.require(length > 0);
                                        Long referenceTime = postTime;

                                        // Lower-case the link's scheme when that keeps its length
                                        try {
                                            Uri uri = Uri.parse(linkText.subSequence(0, length).toString());
                                            String scheme = uri.getScheme();
                                            String lowerScheme = scheme == null ? null : scheme.toLowerCase(Locale.ROOT);
                                            if (lowerScheme != null && !scheme.equals(lowerScheme)) {
                                                String normalized = uri.buildUpon().scheme(lowerScheme).build().toString();
                                                if (normalized.length() == length) {
                                                    SpannableStringBuilder builder = new SpannableStringBuilder(linkText);
                                                    linkText = new SpannableString(builder.replace(0, length, normalized));
                                                }
                                            }
                                        } catch (Exception e) {}

                                        Bundle requestExtras = Bundle.EMPTY;
                                        // The request covers the whole, possibly normalised, link
                                        // text and uses the notification's post time as its
                                        // reference time.
                                        ClassificationRequest classification = new ClassificationRequest(0);
                                        classification.text = linkText;
                                        classification.startIndex = 0;
                                        classification.endIndex = length;
                                        classification.referenceTime = referenceTime;
                                        // Only the first suggested action is used; if there is
                                        // none, the link adds nothing.
                                        RemoteActionCompat remoteAction = (RemoteActionCompat) CollectionHelpers
                                                .firstOrNull(classifier.classifyText(classification).actions);
                                        if (remoteAction != null) {
                                            CharSequence title = remoteAction.mTitle;
                                            // An empty title counts as missing, and a link without
                                            // a title yields no action.
                                            if (title.length() == 0) {
                                                title = null;
                                            }
                                            NotificationAction action;
                                            if (title == null) {
                                                action = null;
                                            } else {
                                                Drawable icon = null;
                                                try {
                                                    // A missing icon throws NullPointerException here,
                                                    // which is caught so the action is still built
                                                    // without an icon. A BitmapDrawable with no bitmap
                                                    // is dropped too.
                                                    icon = remoteAction.mIcon.loadDrawable(context);
                                                } catch (NullPointerException e) {}
                                                if (icon == null || icon instanceof BitmapDrawable
                                                        && ((BitmapDrawable) icon).getBitmap() == null) {
                                                    icon = null;
                                                }
                                                PendingIntent intent = remoteAction.mActionIntent;
                                                action = new NotificationAction(null, title, icon, intent);
                                            }
                                            if (action != null) {
                                                found.add(action);
                                                foundTypes.add(type);
                                                // Scanning stops once two actions are collected;
                                                // foundTypes limits each entity type to one action.
                                                if (found.size() >= 2) {
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        actions = found;
                    } else {
                        actions = EmptyValues.INSTANCE;
                    }
                }
                if (!actions.isEmpty()) {
                    Object companion = NotificationItem.Companion;
                    Collection collection = (Collection) actions;
                    // A new item is built from the original with the actions attached. Its own
                    // handled flag is set at once so later runs skip it as well.
                    withActions = new NotificationItem(item, null, collection, 10);
                    ((AtomicBoolean) withActions.parts().handled.getValue()).getAndSet(true);
                } else {
                    withActions = null;
                }
            } else {
                withActions = null;
            }
            // Already handled items and items without actions are left out of the returned list.
            if (withActions != null) {
                result.add(withActions);
            }
        }

        return result;
    }

    @Override
    public final Continuation create(Continuation completion, Object data) {
        // The data argument is ignored; the new instance reuses this one's notification list.
        return new NotificationActionsLambda(notifications, completion);
    }
}
