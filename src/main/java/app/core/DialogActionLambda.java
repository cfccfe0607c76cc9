/*
 * Packs many small callbacks into one class: each instance holds a case number and two values,
 * receiver and captured, and apply2 switches on the case number to run one action on the single
 * parameter it is given. The actions fall into a few groups. Cleanup steps take a Throwable and
 * detach listeners or callbacks. Dialog builders fill a DialogBuilder with a title, rows, messages
 * and buttons. One database pass reconciles custom icon ids for icon entries and shortcuts, and a
 * few theme and list refresh steps round out the set. Cases 25 to 28 delegate to private helpers.
 * The invite dialog built by case 28 creates a new instance with case 27 for its button, so the
 * two cooperate through the same dispatch. Every branch returns the coroutine suspended marker,
 * and any throwable raised inside the switch leaves unchanged through rethrow.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.text.SpannableStringBuilder;
import android.view.View;

import bitpit.launcher.R;
import bitpit.launcher.savesystem.Database;
import bitpit.launcher.scrollbar.ScrollbarHandle;
import bitpit.launcher.theming.BackgroundTintView;
import bitpit.launcher.theming.ColorPalette;
import bitpit.launcher.theming.ThemeSource;
import bitpit.launcher.theming.WallpaperColorPalette;
import bitpit.launcher.ui.HomeActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.text.StringsKt;

/**
 * The meaning of receiver and captured depends entirely on caseId, so adding a case means adding
 * the matching casts in apply2, and callers must pass values of exactly those types or the cast
 * fails with ClassCastException.
 */
public final class DialogActionLambda extends BaseEnum implements CodeHolder {
    /**
     * Selects the branch in apply2; values 0 to 28 have explicit cases and any other value falls
     * through to the rename dialog in the default branch.
     */
    public final int caseId;
    /**
     * First value handed to the chosen branch, usually the object being acted on, such as a
     * listener owner, the sync state, a dialog subject or the activity; each case casts it to its
     * own type.
     */
    public final Object receiver;
    /**
     * Second value handed to the chosen branch, usually the listener, callback or data passed
     * along; most cases cast and use it without a null check, so callers must supply it wherever
     * the branch dereferences it.
     */
    public final Object captured;

    /**
     * Argument order is receiver, caseId, captured, which differs from the field order;
     * buildInviteDialog follows this order when it creates the case 27 instance for its button.
     */
    public DialogActionLambda(Object receiver, int caseId, Object captured) {
        super(1);
        this.caseId = caseId;
        this.receiver = receiver;
        this.captured = captured;
    }

    /**
     * Case 25: fills the dialog shown while an icon pack is applied. The receiver is the
     * OptimizeMode and captured the IconPackRequest. The source identifier is taken from the
     * request and passed, together with the request, to the action attached through addButtonRow.
     */
    private final Object applyIconPackChange(Object param) {
        DialogBuilder dialog = (DialogBuilder) param;
        OptimizeMode restoreMode = OptimizeMode.IA_AUTOCORRECT_AND_RESTORE;
        // Only the autocorrect-and-restore mode gets the optimizing title; every other mode,
        // including the auto-restore mode, shows the changing-icon-pack title.
        int i = (OptimizeMode) receiver == restoreMode ? R.string.optimizing_icon_pack
                : R.string.changing_icon_pack;
        dialog.setTitle(dialog.context.getText(i));
        IconPackRequest request = (IconPackRequest) this.captured;
        // The cast assumes request.source is an IconPackSource; any other source type fails here
        // with ClassCastException, which apply2 rethrows.
        String s = ((IconPackSource) request.source).getIdentifier();
        dialog.addButtonRow(true, true, new IconPackApplyAction(s, request, null));
        // Marks the dialog with the literal tag ICON_PACK and makes it persistent; any lookup by
        // tag has to match this literal exactly.
        dialog.tag = "ICON_PACK";
        dialog.setIndicator(new DialogIndicator(3, 0, null));
        dialog.options.persistent = true;
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /** Adds a row showing a color and its hex value. */
    public static final void addColorRow(DialogBuilder dialog, int color, String label) {
        // Arrays.copyOf of a one-element array simply yields the single varargs argument that
        // String.format expects.
        String hex = String.format(Locale.ROOT, "#%06X", Arrays.copyOf(new Object[]{Integer.valueOf(0xffffff & color)}, 1));
        DialogBuilders.addRow(dialog, color, label, hex, new ColorSwatchIcon(color, null), new CopyValueAction(10, hex), false,
                false, 480);
    }

    /**
     * Case 27, bound to the Invite button of the dialog from buildInviteDialog: receiver is the
     * InviteShareOperation and captured that same dialog. The work runs in an InviteShareJob
     * launched on the controller's scope, so this method returns right after launching it.
     */
    private final Object launchInviteFlow(Object param) {
        View view = (View) param;
        InviteShareOperation controller = (InviteShareOperation) receiver;
        // A fresh InviteShareJob is built inside the lambda for each launch, so every call of this
        // method starts its own job with the controller and the captured dialog.
        JobHelper.launch(controller.scope, null,
                (kotlin.jvm.functions.Function2<Object, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object>) (scope, c) -> new InviteShareJob(controller, (DialogBuilder) captured).run(c), 3);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /**
     * Case 26: removes the captured network callback from the monitor's ConnectivityManager.
     * Android throws IllegalArgumentException when the callback is not currently registered, so
     * that case is reported through ErrorReporter and swallowed instead of escaping apply2.
     */
    private final Object unregisterNetworkCallback2(Object param) {
        Throwable e = (Throwable) param;
        try {
            ((NetworkMonitor) receiver).getConnectivityManager()
                    .unregisterNetworkCallback((NetworkCallbackImpl) captured);
        } catch (IllegalArgumentException e1) {
            ErrorReporter.report(e1);
        }
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /**
     * Case 28: builds the wide invite dialog. It contains three rows numbered 0 to 2 (share,
     * invitee reward, inviter reward), a terms notice with a tappable terms phrase, a learn-more
     * line and an Invite button. receiver is the InviteShareOperation and captured the inviter's
     * SubscriptionStatus, which may be null.
     */
    private final Object buildInviteDialog(Object param) {
        DialogBuilder dialog = (DialogBuilder) param;
        dialog.wide = true;
        Context context = dialog.context;
        dialog.setTitle(context.getText(R.string.invite_a_friend));
        DialogBuilders.addRow(dialog, 0, context.getText(R.string.invite_dialog_share_launcher_title),
                context.getText(R.string.invite_dialog_share_launcher_description),
                dialog.loadIcon(R.drawable.ic_ip_act_share), null, false, false, 432);
        InviteShareOperation controller = (InviteShareOperation) receiver;
        Context controllerContext = controller.context;
        // The reward sentence is formatted once from the controller's context with amount 50. It
        // is reused in the invitee row and in both no-pro inviter descriptions.
        String string = controllerContext.getString(R.string.invite_reward_placeholder,
                RewardFormatter.format(controllerContext, 50));
        DialogBuilders.addRow(dialog, 1, context.getText(R.string.invite_dialog_invitee_reward_title),
                context.getString(R.string.invite_dialog_invitee_reward_description, string),
                dialog.loadIcon(R.drawable.ic_ip_act_ic_fluent_gift), null, false, false, 432);
        SubscriptionStatus subscription = (SubscriptionStatus) this.captured;
        String s;
        // A null status gets the same no-pro text as the default branch, which covers every status
        // other than LIFETIME and ACTIVE.
        if (subscription == null) {
            s = context.getString(R.string.invite_dialog_inviter_reward_description_no_pro, string);
        } else {
            switch (subscription) {
                case LIFETIME:
                    s = context.getString(R.string.invite_dialog_inviter_reward_description_lifetime_subscription);
                    break;
                // ACTIVE passes the bare formatted amount, not the placeholder sentence held in
                // string, so its description receives a different argument from the other
                // branches.
                case ACTIVE:
                    s = context.getString(R.string.invite_dialog_inviter_reward_description_active_subscription,
                            RewardFormatter.format(controller.context, 50));
                    break;
                default:
                    s = context.getString(R.string.invite_dialog_inviter_reward_description_no_pro, string);
                    break;
            }
        }
        DialogBuilders.addRow(dialog, 2, context.getText(R.string.invite_dialog_inviter_reward_title), s,
                dialog.loadIcon(R.drawable.ic_ip_act_clean_up), null, false, false, 432);
        String string1 = context.getString(R.string.invite_terms);
        LinkSpan termsSpan = new LinkSpan(new HelpLinkHandler(dialog, 6));
        String string2 = context.getString(R.string.invite_dialog_tos_notice, string1);
        // indexOf locates the terms phrase inside the formatted notice so that only that substring
        // becomes a link; this requires the notice string to contain the invite_terms text
        // verbatim, or the computed range is not valid for setSpan.
        int termsStart = StringsKt.indexOf(string2, string1, 0, false);
        SpannableStringBuilder builder = new SpannableStringBuilder(string2);
        // Flag 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE. The link covers termsStart up to termsStart
        // plus the terms length, so terms at index 30 with length 5 link characters 30 through 34.
        builder.setSpan(termsSpan, termsStart, string1.length() + termsStart, 17);
        DialogBuilders.setMessage(dialog, builder, true, true, 8);
        // Second message line: the question text, a space, one placeholder character, a narrow
        // no-break space and the learn-more link.
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        builder1.append(context.getString(R.string.pro_faq_more_questions_question));
        builder1.append(" ");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_unthemed_launch);
        CenteredImageSpan iconSpan = new CenteredImageSpan(drawable, 1.2F, true);
        // length is measured after the question and its trailing space are appended, so it is
        // exactly the index where the placeholder character lands.
        int length = builder1.length();
        CharSequence text = context.getText(R.string.button_learn_more);
        // the "?" is replaced by the icon span below
        builder1.append("?").append('\u202f').append(text);
        // The link starts two characters after the placeholder position, skipping the placeholder
        // and U+202F. With length 20, the icon covers 20 to 21 and the link runs from 22 to 22
        // plus the link text length.
        int i1 = length + 2;
        builder1.setSpan(new LinkSpan(new UrlOpener(context, 22,
                "https://help.launcher.example/article/168-invite-friends-earn-rewards")), i1, text.length() + i1,
                17);
        // The image span covers only the placeholder character, so the icon replaces it visually
        // and stays joined to the link by the narrow no-break space, which forbids a line break
        // between them.
        builder1.setSpan(iconSpan, length, length + 1, 17);
        DialogBuilders.setMessage(dialog, builder1, true, true, 8);
        // The Invite button gets a new instance with case 27, passing the controller as receiver
        // and this dialog as captured, which is exactly what launchInviteFlow casts them to.
        DialogBuilders.addButton(dialog, context.getText(R.string.button_invite),
                new DialogActionLambda(controller, 27, dialog), 2);
        DialogBuilders.applyDefaults(dialog);
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }

    /**
     * Entry point: dispatches on caseId and casts param, receiver and captured to the types that
     * case expects. Branches that receive a Throwable do their cleanup regardless of it, except
     * case 7, which uses it to decide how to complete. Any throwable from a branch, checked or
     * not, goes through rethrow and leaves this method unwrapped.
     */
    @Override
    public final Object apply2(Object param) {
        try {
            // Stays null throughout; case 22 falls back to it when the activity has no fab, so
            // ThemeApplier.apply then receives null.
            FloatingActionButton button = null;
            switch (caseId) {
                // Case 0: removes the captured ListenerRef from the receiver's listeners
                // collection.
                case 0: {
                    Throwable e = (Throwable) param;
                    ((IconOwner) receiver).listeners
                            .remove((ListenerRef) captured);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 1: removes the captured animator listener from the Lottie animation view.
                case 1: {
                    Throwable e = (Throwable) param;
                    ((LottieAnimationView) receiver).removeAnimatorListener((AnimatorListenerRef) captured);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 2: the listener is removed before cancel because ValueAnimator.cancel
                // notifies registered listeners of cancel and end; in this order the captured
                // listener receives neither callback.
                case 2: {
                    Throwable e = (Throwable) param;
                    ValueAnimator animator = (ValueAnimator) receiver;
                    animator.removeListener((AnimatorListenerRef) captured);
                    animator.cancel();
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 3: registers the captured listener before calling start, so the listener is
                // already attached when the controller begins.
                case 3: {
                    Throwable e = (Throwable) param;
                    Controller controller = (Controller) receiver;
                    controller.addListener((ListenerHolder) captured);
                    controller.start();
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 4: reconciles custom icon ids for every icon entry and for shortcuts whose
                // flags have bit 2 set, then emits each one to the sink with its icon bytes
                // emptied. receiver is the IconSyncState (mode, database, two latches, change
                // count) and captured the launcher ippn string. Outside ONLY_REFRESH and the two
                // restore modes the icon map is empty, so existing ids are cleared to null.
                case 4: {
                    IconEntryQuery sink = (IconEntryQuery) param;
                    IconSyncState syncState = (IconSyncState) receiver;
                    OptimizeMode mode = syncState.mode;
                    OptimizeMode restoreMode = OptimizeMode.IA_AUTOCORRECT_AND_RESTORE;
                    Database database = syncState.database;
                    Map iconsByItem;
                    // Only the two restore modes read the CustomIcon table; every other mode works
                    // with an empty map.
                    if (mode != restoreMode && mode != OptimizeMode.IA_AUTO_RESTORE) {
                        iconsByItem = MapsKt.emptyMap();
                    } else {
                        IconDao iconDao = (IconDao) database.customIconDao();
                        iconDao.getClass();
                        ClassifiedPackage.Companion.getClass();
                        String launcherIppn = (String) captured;
                        // A non-null result from PackLookup.find switches to a prefix query built
                        // from its serialized pack info; null falls back to an exact match on
                        // launcher_ippn.
                        ClassifiedPackage classified = PackLookup.find(launcherIppn);
                        SqlDatabase sqlDb = iconDao.db;
                        List list;
                        if (classified != null) {
                            PrefixFormat.Companion.getClass();
                            // The LIKE pattern is the literal prefix, the serialized pack info, a
                            // dot and the % wildcard, so any launcher_ippn continuing after that
                            // dot matches. The query also accepts rows whose launcher_ippn has the
                            // same literal prefix and equals source_ippn, skips rows with flag bit
                            // 1 set, and orders them oldest first.
                            String s = "~nld." + classified.packInfo.getSerialized() + ".%";
                            SqlStatement statement = SqlStatement.prepare("\n        SELECT * FROM CustomIcon \n        WHERE flags & 1 == 0\n            AND (\n                    launcher_ippn LIKE (?) \n                    OR (launcher_ippn LIKE '~nld.%' AND source_ippn = launcher_ippn)\n                )\n        ORDER BY timestamp ASC\n        ", 1);
                            statement.bindString(s, 1);
                            // open runs before query on the shared database handle; the finally
                            // block closes the cursor and releases the statement even if reading a
                            // row throws.
                            sqlDb.open();
                            Cursor cursor = sqlDb.query(statement, null);
                            try {
                                int idIndex = CursorHelper.getColumnIndex(cursor, "id");
                                int iconResourceNameIndex = CursorHelper.getColumnIndex(cursor, "icon_resource_name");
                                int iconPackageNameIndex = CursorHelper.getColumnIndex(cursor, "icon_package_name");
                                int iconClassNameIndex = CursorHelper.getColumnIndex(cursor, "icon_class_name");
                                int sourceIppnIndex = CursorHelper.getColumnIndex(cursor, "source_ippn");
                                int launcherIppnIndex = CursorHelper.getColumnIndex(cursor, "launcher_ippn");
                                int flagsIndex = CursorHelper.getColumnIndex(cursor, "flags");
                                int timestampIndex = CursorHelper.getColumnIndex(cursor, "timestamp");
                                int itemIdIndex = CursorHelper.getColumnIndex(cursor, "item_id");
                                int itemTypeIndex = CursorHelper.getColumnIndex(cursor, "item_type");
                                int count = cursor.getCount();
                                // The list is presized to the cursor's row count, so filling it
                                // never grows the backing array.
                                list = new ArrayList(count);
                                while (cursor.moveToNext()) {
                                    long l = cursor.getLong(idIndex);
                                    String s1;
                                    // icon_resource_name, icon_package_name and icon_class_name
                                    // may be NULL and are read as Java null; the remaining columns
                                    // are read directly.
                                    if (cursor.isNull(iconResourceNameIndex)) {
                                        s1 = null;
                                    } else {
                                        s1 = cursor.getString(iconResourceNameIndex);
                                    }
                                    String s2;
                                    if (cursor.isNull(iconPackageNameIndex)) {
                                        s2 = null;
                                    } else {
                                        s2 = cursor.getString(iconPackageNameIndex);
                                    }
                                    String s3;
                                    if (cursor.isNull(iconClassNameIndex)) {
                                        s3 = null;
                                    } else {
                                        s3 = cursor.getString(iconClassNameIndex);
                                    }
                                    String string = cursor.getString(sourceIppnIndex);
                                    String string1 = cursor.getString(launcherIppnIndex);
                                    int i = cursor.getInt(flagsIndex);
                                    long l1 = cursor.getLong(timestampIndex);
                                    int i1 = cursor.getInt(itemIdIndex);
                                    int i2 = cursor.getInt(itemTypeIndex);
                                    // item_id and item_type form the IconInfo that later keys the
                                    // map; icon entries are looked up with type 0 and shortcuts
                                    // with type 2.
                                    IconInfo info = new IconInfo(i1, i2);
                                    list.add(new CustomIconEntity(l, info, s1, s2, s3, string, string1, i, l1));
                                }
                            } finally {
                                cursor.close();
                                statement.release();
                            }
                        } else {
                            // Exact-match query: rows for this launcher_ippn only, again skipping
                            // flag bit 1 and ordered by timestamp ascending.
                            SqlStatement statement = SqlStatement.prepare("\n        SELECT * FROM CustomIcon \n        WHERE launcher_ippn = (?) AND flags & 1 == 0\n        ORDER BY timestamp ASC\n        ", 1);
                            statement.bindString(launcherIppn, 1);
                            sqlDb.open();
                            Cursor cursor = sqlDb.query(statement, null);
                            try {
                                int idIndex = CursorHelper.getColumnIndex(cursor, "id");
                                int iconResourceNameIndex = CursorHelper.getColumnIndex(cursor, "icon_resource_name");
                                int iconPackageNameIndex = CursorHelper.getColumnIndex(cursor, "icon_package_name");
                                int iconClassNameIndex = CursorHelper.getColumnIndex(cursor, "icon_class_name");
                                int sourceIppnIndex = CursorHelper.getColumnIndex(cursor, "source_ippn");
                                int launcherIppnIndex = CursorHelper.getColumnIndex(cursor, "launcher_ippn");
                                int flagsIndex = CursorHelper.getColumnIndex(cursor, "flags");
                                int timestampIndex = CursorHelper.getColumnIndex(cursor, "timestamp");
                                int itemIdIndex = CursorHelper.getColumnIndex(cursor, "item_id");
                                int itemTypeIndex = CursorHelper.getColumnIndex(cursor, "item_type");
                                int count = cursor.getCount();
                                list = new ArrayList(count);
                                while (cursor.moveToNext()) {
                                    long l = cursor.getLong(idIndex);
                                    String s;
                                    if (cursor.isNull(iconResourceNameIndex)) {
                                        s = null;
                                    } else {
                                        s = cursor.getString(iconResourceNameIndex);
                                    }
                                    String s1;
                                    if (cursor.isNull(iconPackageNameIndex)) {
                                        s1 = null;
                                    } else {
                                        s1 = cursor.getString(iconPackageNameIndex);
                                    }
                                    String s2;
                                    if (cursor.isNull(iconClassNameIndex)) {
                                        s2 = null;
                                    } else {
                                        s2 = cursor.getString(iconClassNameIndex);
                                    }
                                    String string = cursor.getString(sourceIppnIndex);
                                    String string1 = cursor.getString(launcherIppnIndex);
                                    int i = cursor.getInt(flagsIndex);
                                    long l1 = cursor.getLong(timestampIndex);
                                    int i1 = cursor.getInt(itemIdIndex);
                                    int i2 = cursor.getInt(itemTypeIndex);
                                    IconInfo info = new IconInfo(i1, i2);
                                    list.add(new CustomIconEntity(l, info, s, s1, s2, string, string1, i, l1));
                                }
                            } finally {
                                cursor.close();
                                statement.release();
                            }
                        }
                        // Presizes the map from the list size using Kotlin's mapCapacity, with a
                        // floor of 16 for the initial capacity.
                        int i = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 10));
                        int i1 = i < 16 ? 16 : i;
                        iconsByItem = new LinkedHashMap(i1);
                        Iterator iterator = list.iterator();
                        // Rows go in in timestamp order, so when two rows share an infoId the
                        // later put overwrites the earlier one and the newest custom icon is kept
                        // for that item.
                        while (iterator.hasNext()) {
                            Object element;
                            Object value = element = iterator.next();
                            iconsByItem.put(((CustomIconEntity) element).infoId, value);
                        }
                    }
                    // The first latch is counted down right after all entries are read, before any
                    // of them is processed or emitted.
                    IconEntry[] entries = database.iconEntryDao().getAll();
                    syncState.latch.countDown();
                    int length = entries.length;
                    int i = 0;
                    OptimizeMode onlyRefresh;
                    OptimizeMode current;
                    // mode is re-read from syncState on every pass and once more when the loop
                    // exits, so the shortcut pass below uses the value seen at that final check.
                    while (true) {
                        onlyRefresh = OptimizeMode.ONLY_REFRESH;
                        current = syncState.mode;
                        if (i >= length)
                            break;
                        IconEntry entry = entries[i];
                        // In ONLY_REFRESH mode ids are left untouched and entries are only
                        // emitted.
                        if (current != onlyRefresh) {
                            int i1 = entry.id;
                            // Icon entries are matched with item type 0, using a fresh IconInfo
                            // built from the entry id.
                            CustomIconEntity customIcon = (CustomIconEntity) iconsByItem.get(new IconInfo(i1, 0));
                            Long l;
                            if (customIcon != null) {
                                l = customIcon.id;
                            } else {
                                l = null;
                            }
                            // count grows only when the id changes to a non-null value. Old 5 and
                            // new 7 adds one; old 5 and new null clears the id without counting;
                            // equal ids change nothing.
                            if (!Objects.equals(entry.customIconId, l)) {
                                entry.customIconId = l;
                                if (l != null) {
                                    syncState.count++;
                                }
                            }
                        }
                        // Icon bytes are replaced with an empty array before emitting, so the sink
                        // receives entries without image data.
                        entry.icon = new byte[0];
                        sink.emitEntry(entry);
                        i++;
                    }
                    ShortcutDao shortcutDao = database.shortcutDao();
                    shortcutDao.getClass();
                    // Selects only shortcuts with flag bit 2 set; the statement takes no bound
                    // arguments.
                    SqlStatement statement = SqlStatement.prepare("\n        SELECT * FROM Shortcut\n        WHERE flags & 2\n        ", 0);
                    SqlDatabase sqlDb = shortcutDao.db;
                    sqlDb.open();
                    Cursor cursor = sqlDb.query(statement, null);
                    int idIndex;
                    int packageNameIndex;
                    int classNameIndex;
                    int userIndex;
                    int shortcutIdIndex;
                    int launchIntentsIndex;
                    int categoriesIndex;
                    int labelIndex;
                    int normalizedLabelIndex;
                    int sectionLabelIndex;
                    int flagsIndex;
                    Throwable e;
                    int originalLabelIndex;
                    int originalIconIndex;
                    // Column lookup and row reading sit in two try blocks; either one closes the
                    // cursor and releases the statement before rethrowing a failure.
                    try {
                        idIndex = CursorHelper.getColumnIndex(cursor, "id");
                        packageNameIndex = CursorHelper.getColumnIndex(cursor, "package_name");
                        classNameIndex = CursorHelper.getColumnIndex(cursor, "class_name");
                        userIndex = CursorHelper.getColumnIndex(cursor, "user");
                        shortcutIdIndex = CursorHelper.getColumnIndex(cursor, "shortcut_id");
                        launchIntentsIndex = CursorHelper.getColumnIndex(cursor, "launch_intents");
                        categoriesIndex = CursorHelper.getColumnIndex(cursor, "categories");
                        labelIndex = CursorHelper.getColumnIndex(cursor, "label");
                        originalLabelIndex = CursorHelper.getColumnIndex(cursor, "original_label");
                        normalizedLabelIndex = CursorHelper.getColumnIndex(cursor, "normalized_label");
                        sectionLabelIndex = CursorHelper.getColumnIndex(cursor, "section_label");
                        flagsIndex = CursorHelper.getColumnIndex(cursor, "flags");
                        originalIconIndex = CursorHelper.getColumnIndex(cursor, "original_icon");
                    } catch (Throwable e1) {
                        e = e1;
                        cursor.close();
                        statement.release();
                        throw e;
                    }
                    ArrayList list;
                    try {
                        int timeStampIndex = CursorHelper.getColumnIndex(cursor, "time_stamp");
                        int typeIndex = CursorHelper.getColumnIndex(cursor, "type");
                        int fallbackAppIdIndex = CursorHelper.getColumnIndex(cursor, "fallback_app_id");
                        int appIdIndex = CursorHelper.getColumnIndex(cursor, "app_id");
                        int usageIndex = CursorHelper.getColumnIndex(cursor, "usage");
                        int iconResIndex = CursorHelper.getColumnIndex(cursor, "icon_res");
                        int longLabelIndex = CursorHelper.getColumnIndex(cursor, "long_label");
                        int rankIndex = CursorHelper.getColumnIndex(cursor, "rank");
                        int customIconIdIndex = CursorHelper.getColumnIndex(cursor, "custom_icon_id");
                        int iconIndex = CursorHelper.getColumnIndex(cursor, "icon");
                        int iconNotBadgedIndex = CursorHelper.getColumnIndex(cursor, "icon_not_badged");
                        int originalIconColorIndex = CursorHelper.getColumnIndex(cursor, "original_icon_color");
                        int iconColorIndex = CursorHelper.getColumnIndex(cursor, "icon_color");
                        int count = cursor.getCount();
                        list = new ArrayList(count);
                        // The nullable columns are class_name, original_label, original_icon,
                        // icon_res, long_label, custom_icon_id, icon and icon_not_badged; each is
                        // checked with isNull first, and the rest are read directly.
                        while (cursor.moveToNext()) {
                            int i1 = cursor.getInt(idIndex);
                            String string = cursor.getString(packageNameIndex);
                            String s;
                            if (cursor.isNull(classNameIndex)) {
                                s = null;
                            } else {
                                s = cursor.getString(classNameIndex);
                            }
                            long l = cursor.getLong(userIndex);
                            String string1 = cursor.getString(shortcutIdIndex);
                            String string2 = cursor.getString(launchIntentsIndex);
                            String string3 = cursor.getString(categoriesIndex);
                            String string4 = cursor.getString(labelIndex);
                            String s1;
                            if (cursor.isNull(originalLabelIndex)) {
                                s1 = null;
                            } else {
                                s1 = cursor.getString(originalLabelIndex);
                            }
                            String string5 = cursor.getString(normalizedLabelIndex);
                            shortcutDao.converters.getClass();
                            ShortcutLabel.Companion.getClass();
                            // normalized_label is stored as text and parsed back into a
                            // ShortcutLabel for each row.
                            ShortcutLabel normalizedLabel = ShortcutLabelParser.parse(string5);
                            String string6 = cursor.getString(sectionLabelIndex);
                            int i2 = cursor.getInt(flagsIndex);
                            byte[] bs;
                            if (cursor.isNull(originalIconIndex)) {
                                bs = null;
                            } else {
                                bs = cursor.getBlob(originalIconIndex);
                            }
                            long l1 = cursor.getLong(timeStampIndex);
                            int i3 = cursor.getInt(typeIndex);
                            int i4 = cursor.getInt(fallbackAppIdIndex);
                            int i5 = cursor.getInt(appIdIndex);
                            int i6 = cursor.getInt(usageIndex);
                            String s2;
                            if (cursor.isNull(iconResIndex)) {
                                s2 = null;
                            } else {
                                s2 = cursor.getString(iconResIndex);
                            }
                            String s3;
                            if (cursor.isNull(longLabelIndex)) {
                                s3 = null;
                            } else {
                                s3 = cursor.getString(longLabelIndex);
                            }
                            int i7 = cursor.getInt(rankIndex);
                            Long l2;
                            if (cursor.isNull(customIconIdIndex)) {
                                l2 = null;
                            } else {
                                l2 = cursor.getLong(customIconIdIndex);
                            }
                            // icon, icon_not_badged and the two color columns are not constructor
                            // arguments, so they are assigned on the row right after it is built.
                            ShortcutRow row = new ShortcutRow(i1, string, s, l, string1, string2, string3, string4, s1, normalizedLabel, string6, i2, bs, l1, i3, i4, i5, i6, s2, s3, i7, l2);
                            byte[] bs1;
                            if (cursor.isNull(iconIndex)) {
                                bs1 = null;
                            } else {
                                bs1 = cursor.getBlob(iconIndex);
                            }
                            row.icon = bs1;
                            byte[] bs2;
                            if (cursor.isNull(iconNotBadgedIndex)) {
                                bs2 = null;
                            } else {
                                bs2 = cursor.getBlob(iconNotBadgedIndex);
                            }
                            row.iconNotBadged = bs2;
                            row.originalIconColor = cursor.getInt(originalIconColorIndex);
                            row.iconColor = cursor.getInt(iconColorIndex);
                            list.add(row);
                        }
                    } catch (Throwable e1) {
                        e = e1;
                        cursor.close();
                        statement.release();
                        throw e;
                    }
                    // On success the cursor and statement are released here, and only after that
                    // is the shortcut latch counted down.
                    cursor.close();
                    statement.release();
                    syncState.shortcutLatch.countDown();
                    for (ShortcutRow row : (List<ShortcutRow>) list) {
                        if (current != onlyRefresh) {
                            int i1 = row.id;
                            // Shortcuts are matched with item type 2. Outside ONLY_REFRESH mode,
                            // the debug log records the old and new custom icon id for each
                            // shortcut, whether or not they differ.
                            CustomIconEntity customIcon = (CustomIconEntity) iconsByItem.get(new IconInfo(i1, 2));
                            Long l;
                            if (customIcon != null) {
                                l = customIcon.id;
                            } else {
                                l = null;
                            }
                            LogSink logSink = DebugLog.sink;
                            Long l1 = row.customIconId;
                            logSink.log(row + ": old=" + l1 + " new=" + l);
                            if (!Objects.equals(row.customIconId, l)) {
                                row.customIconId = l;
                                if (l != null) {
                                    syncState.count++;
                                }
                            }
                        }
                        // Both icon arrays are emptied before emitting, as is done for icon
                        // entries.
                        row.icon = new byte[0];
                        row.iconNotBadged = new byte[0];
                        sink.emit(row);
                    }
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 5: rebuilds the adapter from state.items in list order and resets its sort
                // mode to DEFAULT. It notifies once after all adds, then asks the captured
                // Refresher to refresh.
                case 5: {
                    View view = (View) param;
                    ListState state = (ListState) receiver;
                    List list = state.items;
                    EntryListAdapter adapter = state.adapter;
                    adapter.clear();
                    for (Entry entry : (List<Entry>) list) {
                        adapter.add(entry, true);
                    }
                    adapter.mode = SortOrder.DEFAULT;
                    adapter.notifyChanged();
                    ((Refresher) captured).refresh();
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 6: calendar tip dialog with autoDismiss turned off. The content is the
                // agenda preview layout bound to the receiver AgendaView. The OK button runs
                // CalendarClick with the captured CalendarSettings, and dismissing runs an
                // ActionHandler on the agenda.
                case 6: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    dialog.options.autoDismiss = false;
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog, DialogTexts.titledMessage(context, R.string.calendar_dialog_title, dialog, R.string.pref_calendar_agenda_launch_tip_short), false, false, 6);
                    AgendaView agenda = (AgendaView) receiver;
                    dialog.setContent(R.layout.calendar_dialog_content_agenda_preview, new CalendarPreviewCallback(agenda, 0));
                    CharSequence text = context.getText(R.string.button_okay);
                    CalendarSettings settings = (CalendarSettings) captured;
                    DialogBuilders.addButton(dialog, text, null, false, false, false, new CalendarClick(agenda, settings, null), 14);
                    dialog.setDismissAction(new ActionHandler(agenda, null, 1));
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 7: completes a DeferredState from the outcome passed in. A
                // CancellationException cancels the pending future, any other throwable fails it,
                // and null means success, in which case the value is pulled from the captured
                // supplier. completed is set on every path, but result, pending and callbackRef
                // are cleared only when a pending job exists and its future accepts the outcome.
                case 7: {
                    Throwable e = (Throwable) param;
                    DeferredState deferred = (DeferredState) receiver;
                    if (e != null) {
                        if (e instanceof CancellationException) {
                            deferred.completed = true;
                            PendingJob job = deferred.pending;
                            if (job != null && job.future.cancel(true)) {
                                deferred.result = null;
                                deferred.pending = null;
                                deferred.callbackRef = null;
                            }
                        } else {
                            deferred.completed = true;
                            PendingJob job = deferred.pending;
                            if (job != null && job.future.fail(e)) {
                                deferred.result = null;
                                deferred.pending = null;
                                deferred.callbackRef = null;
                            }
                        }
                    } else {
                        // The supplier is called only on the success path, so it is never
                        // evaluated after a failure or cancellation.
                        Object value = ((ValueSupplier) captured).get();
                        deferred.completed = true;
                        PendingJob job = deferred.pending;
                        if (job != null && job.future.complete(value)) {
                            deferred.result = null;
                            deferred.pending = null;
                            deferred.callbackRef = null;
                        }
                    }
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 8: cancels the receiver CancellationSignal when there is one, then resumes
                // the captured WorkHandle with null; the resume happens even when the signal is
                // null.
                case 8: {
                    Throwable e = (Throwable) param;
                    CancellationSignal signal = (CancellationSignal) receiver;
                    if (signal != null) {
                        signal.cancel();
                    }
                    ((WorkHandle) captured).resume(null);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 9: shows the progress toggle and sets enabled on the captured switch
                // holder.
                case 9: {
                    View view = (View) param;
                    ((ProgressToggle) receiver).setVisible(true);
                    ((SwitchHolder) captured).enabled = true;
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 10: debug dialog listing theme and wallpaper colors, each as a row whose
                // hex value can be copied. Secondary and tertiary wallpaper colors are listed only
                // when present, and the four Material You rows only when the debug flag is on.
                case 10: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    dialog.setTitle("Theme Colors");
                    ThemeSource themeSource = (ThemeSource) (WallpaperRepository) receiver;
                    ColorPalette palette = themeSource.getThemePalette();
                    addColorRow(dialog, palette.primary, "Theme Primary");
                    addColorRow(dialog, palette.onPrimary, "Theme On Primary");
                    // The override is read with a default of 0, and 0 is treated as no override,
                    // so a stored override exactly equal to 0 is never listed.
                    int i = ((DebugReporter) captured).getPrefs().getInt("bitpit.launcher.key.THEME_COLOR_OVERRIDE", 0);
                    if (i != 0) {
                        addColorRow(dialog, i, "Theme Override");
                    }
                    WallpaperColorPalette palette1 = themeSource.getWallpaperPalette();
                    addColorRow(dialog, palette1.primary, "WP Primary");
                    Number number = palette1.secondary;
                    if (number != null) {
                        addColorRow(dialog, number.intValue(), "WP Secondary");
                    }
                    Number number1 = palette1.tertiary;
                    if (number1 != null) {
                        addColorRow(dialog, number1.intValue(), "WP Tertiary");
                    }
                    if (DebugFlags.materialYouEnabled) {
                        Context context = dialog.context;
                        int i1 = CursorHelper.materialAccent(context, palette1);
                        int i2 = SystemColors.accent1(context);
                        int i3 = Accents.accent2(context);
                        int i4 = Accents.accent3(context);
                        addColorRow(dialog, i1, "Best Material You Color");
                        addColorRow(dialog, i2, "System Accent 1");
                        addColorRow(dialog, i3, "System Accent 2");
                        addColorRow(dialog, i4, "System Accent 3");
                    }
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 11: starts a new load. The previous job is captured first and handed to the
                // new ProgressJob along with the target, scope holder and callback. The newly
                // launched job then replaces it in loadJob.job. The scope comes from ScopeResolver
                // for the captured ScopeHolder.
                case 11: {
                    ListItemCallback callback = (ListItemCallback) param;
                    LoadJob loadJob = (LoadJob) receiver;
                    kotlinx.coroutines.Job previousJob = loadJob.job;
                    ScopeContext scopeContext = ScopeResolver.resolve((ScopeHolder) captured);
                    ScopeHolder scopeHolder = (ScopeHolder) captured;
                    LoadJob target = (LoadJob) receiver;
                    loadJob.job = JobHelper.launch(scopeContext, null, new ProgressJob(previousJob, target, scopeHolder, callback, null), 3);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 12: finishes the receiver LoadJob through LoadHelper.finish with the
                // captured ContinuationTarget and false.
                case 12: {
                    Throwable e = (Throwable) param;
                    ContinuationTarget target = (ContinuationTarget) captured;
                    LoadHelper.finish((LoadJob) receiver, target, false, null, 4);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 13: same as case 12, but the captured target is a FallbackTarget.
                case 13: {
                    Throwable e = (Throwable) param;
                    FallbackTarget target = (FallbackTarget) captured;
                    LoadHelper.finish((LoadJob) receiver, target, false, null, 4);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 14: uses receiver as the title and captured as the message, with a copy
                // button whose ActionCallback receives that same message; the dismiss action is
                // cleared.
                case 14: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    dialog.setTitle((CharSequence) receiver);
                    CharSequence message = (CharSequence) captured;
                    DialogBuilders.setMessage(dialog, message, false, true, 2);
                    DialogBuilders.addButton(dialog, dialog.context.getText(R.string.button_copy), null, false, false, false, new ActionCallback(message, null, 2), 30);
                    dialog.setDismissAction(null);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 15: item options dialog with the item label as title and an action row from
                // ListItemAction. It shows the blacklist summary and a button that passes the
                // captured SelectionState and the item to ActionCallback.
                case 15: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    Item item = (Item) receiver;
                    dialog.setTitle(item.label);
                    dialog.addButtonRow(false, true, new ListItemAction(item, null));
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog, context.getText(R.string.app_options_app_list_blacklist_add_summary), false, false, 6);
                    CharSequence text = context.getText(R.string.app_options_app_list_blacklist_add);
                    SelectionState blacklist = (SelectionState) captured;
                    DialogBuilders.addButton(dialog, text, null, true, false, false, new ActionCallback(blacklist, item, null, 3), 26);
                    dialog.setDismissAction(null);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 16: flushes the captured FileSink while holding the owner's monitor, so the
                // flush cannot interleave with other code that synchronizes on the same owner.
                case 16: {
                    IOException e = (IOException) param;
                    SinkOwner owner = (SinkOwner) receiver;
                    FileSink sink = (FileSink) captured;
                    synchronized (owner) {
                        sink.flush();
                    }
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 17: invalid-version restore message with the receiver string as title; the
                // positive update button passes the captured ImportState to ActionCallback.
                case 17: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    dialog.setTitle((String) receiver);
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog, context.getText(R.string.restore_backup_failed_invalid_version), false, false, 6);
                    CharSequence text = context.getText(R.string.update_prompt_positive);
                    ImportState importState = (ImportState) captured;
                    DialogBuilders.addButton(dialog, text, null, false, false, false, new ActionCallback(importState, null, 4), 30);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 18: pro benefits pop-up; ProHelper adds the benefit rows, then one button
                // continues with the free version through ProActionRunner and the captured
                // ProAction.
                case 18: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    Context context = dialog.context;
                    dialog.setTitle(context.getText(R.string.pop_up_pro_benefit_title));
                    ProHelper.addBenefits((ProHelper) receiver, dialog);
                    CharSequence text = context.getText(R.string.pop_up_button_use_free_version);
                    ProAction proAction = (ProAction) captured;
                    DialogBuilders.addButton(dialog, text, new ProActionRunner(1, proAction), 2);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 19: font picker dialog; captured is the list of font files and receiver the
                // FontPicker. Rows are added in a fixed order: default font, alternative family,
                // system font, the active custom font if one is found, then each loadable font
                // file. The current mode becomes the dialog's selection, and FontRefresh runs on
                // dismiss.
                case 19: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    Collection fonts = (List) captured;
                    FontPicker picker = (FontPicker) receiver;
                    picker.getClass();
                    Context context = dialog.context;
                    dialog.setTitle(context.getText(R.string.pref_font));
                    dialog.onDismissKey = "fontChooser";
                    // FontSelection values used here: 2 for default, 3 for the alternative family,
                    // 0 for system, 1 for custom; the current selection is built from getFontMode.
                    FontSelection defaultSelection = new FontSelection(2);
                    CharSequence text = context.getText(R.string.font_name_default_v2);
                    String string = context.getString(R.string.concatenation_colon, context.getString(R.string.font_primary_font), context.getString(R.string.font_name_work_sans));
                    FontStore fontStore = (FontStore) picker.fontStore;
                    FontPicker.addFontRow(dialog, defaultSelection, text, string, TypefaceLoader.load(fontStore.primaryFont, R.font.work_sans_medium), null, false, 208);
                    FontPicker.addFontRow(dialog, new FontSelection(3), context.getText(R.string.font_family_niagara_pro), context.getString(R.string.concatenation_colon, context.getString(R.string.font_primary_font), context.getString(R.string.font_name_josefin_sans)), fontStore.getAltFont(), null, true, 80);
                    int i = fontStore.getFontMode();
                    FontSelection currentSelection = new FontSelection(i);
                    SharedPreferences preferences = fontStore.preferences;
                    String string1 = preferences.getString("bitpit.launcher.key.CUSTOM_FONT_FILE_NAME", null);
                    File file;
                    // Only in font mode 1 is the list searched for a file whose name equals the
                    // stored custom font file name; the first match wins, and no match leaves file
                    // null.
                    if (fontStore.getFontMode() == 1) {
                        Iterator iterator = ((Iterable) fonts).iterator();
                        while (true) {
                            Object candidate;
                            if (iterator.hasNext()) {
                                candidate = iterator.next();
                                if (!Objects.equals(((File) candidate).getName(), string1))
                                    continue;
                            } else {
                                candidate = null;
                            }
                            file = (File) candidate;
                            break;
                        }
                    } else {
                        file = null;
                    }
                    // When the custom font is found, it is removed from the list so it appears
                    // once as the custom row rather than again among the files, and the rest are
                    // sorted with ByNameComparator. Without a match, the list keeps its incoming
                    // order.
                    if (file != null) {
                        Iterable iterable = (Iterable) fonts;
                        ArrayList list = new ArrayList();
                        for (Object element : iterable) {
                            Object current;
                            Object kept = current = element;
                            if (!Objects.equals((File) current, file)) {
                                list.add(kept);
                            }
                        }
                        fonts = (Collection) CollectionsKt.sortedWith(list, new ByNameComparator(13));
                    }
                    FontPicker.addFontRow(dialog, new FontSelection(0), context.getText(R.string.font_name_system), null, Typeface.DEFAULT, null, false, 216);
                    if (file != null) {
                        // The custom row's subtitle shows the hybrid mode state, read with a
                        // default of enabled when the preference is absent.
                        String string2 = context.getString(R.string.concatenation_hybrid_font, context.getString(R.string.font_hybrid_mode), context.getString(preferences.getBoolean("bitpit.launcher.key.CUSTOM_FONT_USE_HYBRID_MODE", true) ? R.string.state_enabled : R.string.state_disabled), context.getString(R.string.button_tap_to_change));
                        FontSelection customSelection = new FontSelection(1);
                        String s = fontStore.getCustomFontLabel();
                        FontFileRef fontRef = fontStore.customFont;
                        FontPicker.addFontRow(dialog, customSelection, s, string2, (fontRef == null ? null : fontRef).resolve(false, true).path, null, false, 80);
                    }
                    // Files whose typeface fails to load get no row, but the removal hint is shown
                    // whenever the list is non-empty, even if every file failed to load.
                    if (!fonts.isEmpty()) {
                        for (File file1 : (Collection<File>) fonts) {
                            Typeface typeface = FontStore.loadTypeface(file1);
                            if (typeface != null) {
                                FontPicker.addFontRow(dialog, new FontFileAction(file1), FontStore.displayName(file1.getName()), null, typeface, new DialogContinuation(picker, fontStore, file1, 7), false, 24);
                            }
                        }
                        DialogBuilders.setMessage(dialog, context.getText(R.string.font_remove_hint), false, false, 14);
                    }
                    // The selection comes from the font mode read before any row was added.
                    dialog.selected = currentSelection;
                    dialog.onDismiss = new FontRefresh(fontStore, picker, currentSelection, 2);
                    dialog.hasFooter = true;
                    DialogBuilders.addButton(dialog, context.getText(R.string.font_add_custom_font), new FontAddAction(22, picker), 2);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 20: confirmation for removing a font file. The title is the display name
                // derived from the file name, OK hands the file to ActionHandler, and the dismiss
                // action is cleared.
                case 20: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    File fontFile = (File) captured;
                    String name = fontFile.getName();
                    ((FontStore) receiver).getClass();
                    dialog.setTitle(FontStore.displayName(name));
                    Context context = dialog.context;
                    DialogBuilders.setMessage(dialog, context.getText(R.string.font_remove_confirm_message_v2), false, false, 6);
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_okay), null, false, false, false, new ActionHandler(fontFile, null, 5), 30);
                    dialog.setDismissAction(null);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 21: removes pending posts of the captured Runnable from the view host's
                // Handler, so a queued run no longer happens.
                case 21: {
                    Throwable e = (Throwable) param;
                    ((ViewHost) receiver).handler.removeCallbacks((Runnable) captured);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 22: applies a new palette to the home screen in order: the background tint
                // view, the scrollbar handle, then the floating button via the captured
                // ThemeApplier. A null palette changes nothing.
                case 22: {
                    ColorPalette palette = (ColorPalette) param;
                    if (palette != null) {
                        HomeActivity activity = (HomeActivity) receiver;
                        BackgroundTintView view = activity.tintView;
                        (view == null ? null : view).setBackgroundColor(palette.backgroundTint);
                        ScrollbarController scrollbar = activity.scrollbar;
                        ScrollbarHandle handle = (scrollbar == null ? null : scrollbar).handle;
                        // The handle's tint field and its paint both take onPrimary, while its
                        // background takes primary.
                        int i = handle.tint = palette.onPrimary;
                        boolean tintListSupported = DebugFlags.useTintList;
                        int i1 = palette.primary;
                        // With the tint-list flag, the background gets a tint list of primary;
                        // otherwise primary is multiplied into the background drawable through a
                        // PorterDuff color filter.
                        if (tintListSupported) {
                            handle.setBackgroundTintList(ColorStateList.valueOf(i1));
                        } else {
                            handle.getBackground().setColorFilter(i1, PorterDuff.Mode.MULTIPLY);
                        }
                        handle.paint.setColor(i);
                        handle.invalidate();
                        FloatingActionButton button1 = activity.fab;
                        FloatingActionButton button2 = button1 != null ? button1 : button;
                        ((ThemeApplier) captured).apply(button2, palette);
                    }
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 23: removes the captured listener from the host's listener collection.
                case 23: {
                    Throwable e = (Throwable) param;
                    ((ListenerHost) receiver).listeners.remove((Listener) captured);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Case 24: icon pack apply preview. The shortcut preview layout is bound to the
                // receiver IconPackInfo and the captured preview drawable, with a single OK button
                // that carries no action.
                case 24: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    Context context = dialog.context;
                    dialog.setTitle(context.getText(R.string.icon_pack_apply));
                    IconPackInfo iconPack = (IconPackInfo) receiver;
                    Drawable preview = (Drawable) captured;
                    dialog.setContent(R.layout.dialog_content_shortcut_preview, new PreviewLayoutCallback(iconPack, 4, preview));
                    DialogBuilders.addButton(dialog, context.getText(R.string.button_okay), null, false, false, false, null, 62);
                    dialog.setDismissAction(null);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
                // Cases 25 to 28 delegate to the private helpers above with the same param.
                case 25:
                    return applyIconPackChange(param);
                case 26:
                    return unregisterNetworkCallback2(param);
                case 27:
                    return launchInviteFlow(param);
                case 28:
                    return buildInviteDialog(param);
                // Any other caseId builds the rename dialog for renameState.item; captured is the
                // current name, shared by the validator and the success and failure handlers.
                default: {
                    DialogBuilder dialog = (DialogBuilder) param;
                    RenameState renameState = (RenameState) receiver;
                    dialog.addButtonRow(true, true, new RenameAction(renameState, null));
                    Object[] os = {((Item) renameState.item).label};
                    dialog.setTitle(dialog.context.getString(R.string.app_options_rename, os));
                    Item item = (Item) renameState.item;
                    // Trace: a LockableItem that is locked gives 1, XOR 1 gives 0, so i is 1; any
                    // other item gives 0, XOR 1 gives 1, so i is 524289.
                    int i = ((item instanceof LockableItem && ((LockableItem) item).isLocked() ? 1 : 0) ^ 1) != 0 ? 524289 : 1;
                    CharSequence s = item.label;
                    String currentName = (String) captured;
                    DialogBuilders.showInput(dialog, s, null, currentName, 0, i, false, null, new RenameValidator(6, currentName), new RenameSuccess(renameState, 0, currentName), new RenameFailure(2, currentName), 218);
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            }
        } catch (Throwable thrown) {
            // Routes every throwable through rethrow, so checked exceptions such as IOException
            // escape without being declared or wrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler accepts throwing any
        // Throwable here. The RuntimeException return type exists only so callers can write throw
        // rethrow(...); the method never returns normally.
        throw (T) thrown;
    }
}
