/*
 * Runs one of many small callbacks chosen by an integer id, and builds and updates the theme color
 * picker grid. Each instance pairs an id with one captured object, and apply2 casts both that
 * object and its argument to the types its branch expects. The branches forward events, cancel
 * futures, animators and signals, fill dialogs, and load or sync shortcut rows through an emitter.
 * The color picker flows from apply2's theme color branch, which gathers the options, to
 * populateColorGrid, which makes one view per option, and then to applySelectedColor on a tap.
 * These three share the selected color in ColorState.id, a map from color to ImageView, and the
 * list of grid item views.
 */
package app.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.database.SQLException;
import android.graphics.drawable.Drawable;
import android.os.CancellationSignal;
import android.os.UserHandle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.core.graphics.ColorUtils;
import androidx.constraintlayout.widget.ConstraintLayout;

import bitpit.launcher.R;
import bitpit.launcher.icon.icon_pack.nld_icon_pack.NldConfig;
import bitpit.launcher.secretcmd.SecretCommandException;
import bitpit.launcher.theming.BackgroundTintView;
import bitpit.launcher.theming.WallpaperColorPalette;
import app.core.WallpaperRepository;
import bitpit.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * A callback whose behavior is fixed at construction by id; the same class serves every branch of
 * apply2, so id and captured must match one of its cases.
 */
public final class MultiStepLambda extends BaseEnum implements CodeHolder {
    /**
     * Picks the branch of apply2; any value without its own case falls to the shortcut sync
     * branch.
     */
    public final int id;
    /**
     * The object the chosen branch works on; its type depends on id, and a mismatch only fails at
     * the cast inside apply2.
     */
    public final Object captured;

    public MultiStepLambda(int id, Object captured) {
        super(1);
        this.id = id;
        this.captured = captured;
    }


    /**
     * Makes the swatch for one grid option. A color of 0 is drawn with defaultColor, but selection
     * compares the raw color argument with colorState.id. Example: color 0 with colorState.id 0
     * gives a selected drawable filled with defaultColor; color 0xFF00FF00 with colorState.id 0
     * gives an unselected green one.
     */
    public static final Drawable createColorDrawable(
            int defaultColor,
            ColorState colorState,
            int color) {

        int c;
        int defColor = defaultColor;
        int col = color;
        if (col != 0) defColor = col;
        c = defColor;

        // Compared against the raw color, not the substituted fill, so an option of 0 matches a
        // state id of 0.
        if (col == colorState.id) {
            return new SelectedColorDrawable(c);
        } else {
            return new UnselectedColorDrawable(c);
        }
    }

    /**
     * Handles a tap on a grid option: disables every grid view, moves the selection when the color
     * differs, redraws the old and new swatches, and starts the color job. The job is launched
     * even when the tapped color is already selected.
     */
    public static final void applySelectedColor(
            ArrayList iconViews,
            ColorState colorState,
            LinkedHashMap colorImageViews,
            int defaultColor,
            ColorDialog dialog,
            ThemeColorSource source,
            int color,
            CoroutineScope scope) {

        // Every grid view is made non-clickable before the job starts, so further taps on these
        // views are not handled while it runs.
        Iterator iterator = iconViews.iterator();
        while (iterator.hasNext()) {
            View v = (View) iterator.next();
            v.setClickable(false);
        }

        // The old id is kept so the previously selected swatch can be redrawn as unselected once
        // colorState.id changes.
        int oldSelectedId = colorState.id;
        if (color != oldSelectedId) {
            // Must be set before the redraws, since createColorDrawable decides selected or
            // unselected by comparing with colorState.id.
            colorState.id = color;

            // The map is keyed by color; a color with no swatch gives null and is skipped.
            ImageView iv = (ImageView) colorImageViews.get(colorState.id);
            if (iv != null) {
                iv.setImageDrawable(MultiStepLambda.createColorDrawable(defaultColor, colorState, colorState.id));
            }

            iv = (ImageView) colorImageViews.get(oldSelectedId);
            if (iv != null) {
                iv.setImageDrawable(MultiStepLambda.createColorDrawable(defaultColor, colorState, oldSelectedId));
            }
        }

        // SelectColorAction receives the shared colorState, so it sees the id just written above.
        JobHelper.launch(scope, null, new SelectColorAction(dialog, source, colorState, null), 3);
    }

    /**
     * res is cast according to id, so a value of the wrong type throws ClassCastException. Every
     * branch except 1, 15, 18 and 26 returns Unit.INSTANCE.
     */
    @Override
    public final Object apply2(Object res) {
        switch (this.id) {
            case 0: {
                // Intents without an action are dropped without reaching the consumer.
                IntentConsumer intentConsumer = (IntentConsumer)res;
                Intent intent = (Intent)this.captured;

                String action = intent.getAction();
                if (action != null) {
                    intentConsumer.handleIntent(intent, action);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                // Unlike most branches this returns a new ItemAction built from the captured
                // context and index plus the item from the argument.
                ItemHolder iHolder = (ItemHolder)res;
                ContextIndexHolder cHolder = (ContextIndexHolder)this.captured;

                Context context = cHolder.context;
                Item item = iHolder.item;
                int i = cHolder.index;

                return new ItemAction(context, item, i, 1);
            }
            case 2: {
                // Mirrors a completion into a SettableFuture: null means normal completion, a
                // CancellationException cancels the future with interruption, and any other
                // throwable fails it.
                Throwable t = (Throwable)res;
                CancelHandler cancelHandler = (CancelHandler)this.captured;

                if (t == null) {
                    // On normal completion the future must already be done; otherwise an
                    // IllegalArgumentException is thrown.
                    if (!cancelHandler.future.isDone()) {
                        String message = "Failed requirement.".toString();
                        throw new IllegalArgumentException(message);
                    }

                } else if (t instanceof CancellationException) {
                    cancelHandler.future.cancel(true);

                } else {
                    androidx.work.impl.utils.futures.SettableFuture future = cancelHandler.future;
                    // Unwraps one level: an exception wrapping an IOException sets the
                    // IOException, while a throwable with no cause is set as it is.
                    Throwable cause = t.getCause();
                    if (cause == null) {
                        cause = t;
                    }
                    future.setException(cause);
                }

                return Unit.INSTANCE;
            }
            case 3: {
                // Forwards the event unchanged to the captured listener.
                ChangeEvent e = (ChangeEvent)res;
                ((ChangeListener)this.captured).onChanged(e);

                return Unit.INSTANCE;
            }
            case 4: {
                // The throwable is ignored; the future is cancelled without interruption on any
                // completion, including a normal one.
                Throwable e = (Throwable)res;
                java.util.concurrent.Future cancellable = (java.util.concurrent.Future)this.captured;
                cancellable.cancel(false);

                return Unit.INSTANCE;
            }
            case 5: {
                // The signal is cancelled whatever the throwable, null included.
                Throwable e = (Throwable)res;
                ((CancellationSignal)this.captured).cancel();

                return Unit.INSTANCE;
            }
            case 6: {
                // Delivers null to the target reached through the captured wrapper's value; each
                // cast fails if the chain holds other types.
                Throwable e = (Throwable)res;
                ((ResultSink) ((Inner) ((LambdaWrapper) this.captured).value).target).deliver(null);

                return Unit.INSTANCE;
            }
            case 7: {
                // The animator is cancelled on every completion, not only on failure.
                Throwable t = (Throwable)res;
                ((ObjectAnimator)this.captured).cancel();

                return Unit.INSTANCE;
            }
            case 8: {
                // Builds the same dialog as case 17; here the toggle settings are read from the
                // captured owner's settings field.
                DialogBuilder dialogHost = (DialogBuilder)res;

                dialogHost.setTitle(dialogHost.context.getText(R.string.pro_feature_discovered));
                DialogBuilders.showToggle(dialogHost, ((SettingsOwner) this.captured).settings,  false);
                DialogBuilders.applyDefaults(dialogHost);

                return Unit.INSTANCE;
            }
            case 9: {
                CurveBuilder sb = (CurveBuilder)res;
                // THIN adds one segment; BOLD adds that same first segment and then a second one
                // at 0.3 with 150; any other thickness adds nothing.
                NldConfig.Material.Thickness v = (NldConfig.Material.Thickness)this.captured;

                switch (v) {
                    case THIN:
                        sb.addSegment(0.2F, 1, 0);
                        break;
                    case BOLD:
                        sb.addSegment(0.2F, 1, 0);
                        sb.addSegment(0.3F, 1, 150);
                        break;
                    default:
                        break;
                }

                return Unit.INSTANCE;
            }
            case 10: {
                CurveBuilder sb2 = (CurveBuilder)res;
                // Same mapping as case 9, applied to the outline thickness enum.
                NldConfig.Outline.Thickness v = (NldConfig.Outline.Thickness)this.captured;

                switch (v) {
                    case THIN:
                        sb2.addSegment(0.2F, 1, 0);
                        break;

                    case BOLD:
                        sb2.addSegment(0.2F, 1, 0);
                        sb2.addSegment(0.3F, 1, 150);
                        break;

                    default:
                        break;
                }

                return Unit.INSTANCE;
            }
            case 11: {
                // Passes the captured selection to the listener's onSelect.
                ItemListener obj = ((ItemListener)res);
                obj.onSelect((Selection)this.captured);
                return Unit.INSTANCE;
            }
            case 12: {
                // Resets the item state to the shared empty value.
                ItemState itemState = (ItemState)res;

                itemState.state = EmptyValues.INSTANCE;

                return Unit.INSTANCE;
            }
            case 13: {
                List list = (List)res;
                // The list update runs in a coroutine on the holder's own scope, not in this call.
                ListHolder holder = (ListHolder)this.captured;

                JobHelper.launch(holder.scope, null, new ListUpdateAction(holder, list, null), 3);

                return Unit.INSTANCE;
            }
            case 14: {
                Throwable e = (Throwable)res;
                // Tears the client down: state becomes 3, a bound connection is unbound and
                // cleared, and the callback is dropped.
                ReferrerClient referrerClient = (ReferrerClient)this.captured;

                referrerClient.state = 3;

                if ((ReferrerServiceConnection)referrerClient.serviceConnection != null) {
                    Log.isLoggable("InstallReferrerClient", 2);

                    ((Context)referrerClient.context).unbindService((ReferrerServiceConnection)referrerClient.serviceConnection);
                    // Clearing the connection means a repeated call skips the unbind.
                    referrerClient.serviceConnection = null;
                }

                referrerClient.callback = null;

                return Unit.INSTANCE;
            }
            case 15: {
                // Returns "name: serialName" for element i; for an element id whose descriptor has
                // serial name kotlin.Int the result is "id: kotlin.Int". An index out of range
                // fails inside the descriptor.
                int i = ((Number)res).intValue();
                PluginGeneratedSerialDescriptor descriptor = (PluginGeneratedSerialDescriptor)this.captured;
                return descriptor.getElementName(i) + ": " + descriptor.getElementDescriptor(i).getSerialName();
            }
            case 16: {
                // Fills an email request dialog with a titled message and a Continue button whose
                // action carries the captured email submitter.
                DialogBuilder dialogHost = (DialogBuilder)res;
                Context context = dialogHost.context;

                DialogBuilders.setMessage(
                        dialogHost,
                    DialogTexts.titledMessage(context, R.string.account_please_enter_email, dialogHost, R.string.purchase_email_required),
                        false,
                        false,
                        6);

                CharSequence text = context.getText(R.string.button_continue);

                DialogBuilders.addButton(
                        dialogHost,
                        text,
                        null,
                        false,
                        false,
                        false,
                        new ButtonAction((EmailSubmitter)this.captured, null, 8),
                        30);

                return Unit.INSTANCE;
            }
            case 17: {
                // Same dialog as case 8, but the captured object is itself the toggle settings.
                DialogBuilder dialogHost = (DialogBuilder)res;
                dialogHost.setTitle(dialogHost.context.getText(R.string.pro_feature_discovered));
                DialogBuilders.showToggle(dialogHost, (ToggleSettings)this.captured, false);
                DialogBuilders.applyDefaults(dialogHost);

                return Unit.INSTANCE;
            }
            case 18: {
                // The icon holder's info must be an IdRow; the loader's result is returned instead
                // of Unit.
                IdRow row = (IdRow)((IconHolder)res).iconInfo;
                return ((IconLoader) this.captured).loadIcon(row, true);
            }
            case 19: {
                // Reloads shortcut entries for one load category and emits them: existing entries
                // are matched to installed activities, then labels or icons of repository rows and
                // key rows are rebuilt, and for icon loads a fixed set of resources is emitted.
                Emitter emitter = (Emitter)res;
                LoadParams loadParams = (LoadParams)this.captured;

                EntryCategory category = loadParams.provider.getCategory();

                ShortcutSource source = (ShortcutSource) loadParams.mode;
                Iterable profiles = (Iterable) source.getProfiles();

                // Map capacity comes from the profile count, or 10 when the iterable is not a
                // collection, with a floor of 16. Example: 5 entries give mapCapacity 7, raised to
                // 16; 30 entries give 41.
                int i1 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(profiles,  10));
                if (i1 < 16) {
                    i1 = 16;
                }

                LinkedHashMap map = new LinkedHashMap(i1);

                for (Object element : profiles) {
                    LauncherActivityInfo it = (LauncherActivityInfo)element;
                    // Each LauncherActivityInfo is keyed by component and user; a repeated key
                    // keeps the last element.
                    ActivityKey key = new ActivityKey(it.getComponentName(), it.getUser());
                    map.put(key, element);
                }

                ShortcutEntry[] currentList = category.getEntries();
                SearchIndex index = loadParams.index;

                ShortcutBuilder builder = new ShortcutBuilder(
                        index.context,
                        index.queries,
                        index.codec,
                        index.repository,
                        index.settings,
                        loadParams.timestamp);

                for (int j = 0; j < currentList.length; ++j) {
                    ShortcutEntry shortcut = currentList[j];
                    String packageName = shortcut.packageName;

                    // The stored user id is turned into a handle so the key can match keys built
                    // from LauncherActivityInfo users.
                    UserHandle userHandle = loadParams.users.getUserHandle(shortcut.userId);
                    String activityName = shortcut.activityName;
                    ActivityKey key = new ActivityKey(packageName, activityName, userHandle);
                    // Only a key equal to one built above finds an activity; entries with no match
                    // are emitted later unchanged.
                    LauncherActivityInfo launcherActivityInfo = (LauncherActivityInfo)map.get(key);

                    if (launcherActivityInfo != null) {
                        // Ordinal 0 refreshes the entry in place, ordinal 1 clears its icon,
                        // ordinal 2 replaces it with a freshly built entry, and other categories
                        // leave it as it is.
                        int ordinal = loadParams.category.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal == 2) {
                                    ShortcutEntry entry = builder.create(launcherActivityInfo,
                                            IconSourceUtil.resolve(loadParams.iconPackages, shortcut.packageName),
                                            shortcut, true);

                                    // Writing back into the array makes the emit loop below send
                                    // the new entry instead of the old one.
                                    currentList[j] = entry;
                                }
                            } else {
                                shortcut.icon = new byte[0];
                            }
                        } else {
                            builder.update(launcherActivityInfo, shortcut);

                            // Ranks at or above builder.maxRank are reset to builder.minRank; with
                            // maxRank 100 and minRank 0, rank 120 becomes 0 while rank 40 stays.
                            if (shortcut.rank >= builder.maxRank) {
                                shortcut.rank = builder.minRank;
                            }
                        }
                    }
                }

                // All entries are emitted, whether updated, replaced or untouched.
                for (ShortcutEntry e : currentList) {
                    emitter.emitShortcut(e);
                }

                LoadCategory loadLels = LoadCategory.ALL_LABELS;
                LoadCategory loadIcns = LoadCategory.ALL_ICONS;
                LoadCategory myCat = loadParams.category;
                Codec codec = loadParams.codec;

                if (myCat == loadLels || myCat == loadIcns) {
                    ArrayList curEntrList = loadParams.provider.getRepository().getItems();

                    // The refresher runs before the repository rows are rewritten.
                    loadParams.refresher.refresh();

                    // Without the debug flag or a multi-profile source the lookup stays empty, so
                    // every row sees no survey record.
                    Map surveyRecordLookup = EmptyMapping.INSTANCE;
                    if (DebugFlags.surveyEnabled && source.isMultiProfile()) {
                        ArrayList<UserHandle> uhs = source.profileSource.getProfiles();
                        Iterable rs;

                        if (uhs.size() == 1) {
                            UserHandle uh = (UserHandle) CollectionsKt.single(uhs);
                            // A single profile loads once; several profiles are loaded one by one
                            // and concatenated.
                            rs = ShortcutSource.loadShortcuts(source, source.users, null, uh, null, 24);

                        } else {
                            ArrayList list2 = new ArrayList<>();
                            for (UserHandle uh : uhs) {
                                CollectionsKt.addAll(list2,
                                        ShortcutSource.loadShortcuts(source, source.users, null, uh, null, 24));
                            }
                            rs = list2;
                        }

                        // Same capacity rule as the profile map, floor 16.
                        int i3 = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(rs, 10));
                        if (i3 < 16) {
                            i3 = 16;
                        }

                        LinkedHashMap map2 = new LinkedHashMap(i3);
                        for (Object element : rs) {
                            ShortcutRecord r = (ShortcutRecord)element;
                            String packageName = r.getPackageName();
                            long userId = r.getUserId();
                            String key = r.getShortcutId();
                            // Keyed by user, package and shortcut id; rows below look up with
                            // their activity name in the shortcut id slot.
                            RecordKey k = new RecordKey(userId,  packageName,  key);
                            map2.put(k, element);
                        }

                        surveyRecordLookup = map2;
                    }

                    for (EntryRow row : (ArrayList<EntryRow>)curEntrList) {
                        String packageName = row.packageName;
                        long userId = row.userId;
                        String activityName = row.activityName;
                        RecordKey key = new RecordKey(userId, packageName, activityName);

                        ShortcutRecord surveyRecord = (ShortcutRecord)surveyRecordLookup.get(key);
                        // A row counts as operational only when all of its flags are zero.
                        boolean operational = row.flags == 0;

                        // Operational rows with no survey record get their timestamp reset to 0.
                        if (operational && surveyRecord == null) {
                            row.timestamp = 0L;
                        }

                        // Ordinal 0 rewrites labels, ordinal 1 clears both icon arrays, and any
                        // other category throws SwitchCaseException.
                        int ordinal = myCat.ordinal();
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new SwitchCaseException(myCat);
                            }
                            row.icon = new byte[0];
                            row.iconBackup = new byte[0];
                        } else {
                            if (surveyRecord != null) {
                                // A survey record matched to a non-operational row breaks the rule
                                // this branch relies on and throws IllegalArgumentException.
                                if (!operational) {
                                    String message = "Failed requirement.".toString();
                                    throw new IllegalArgumentException(message);
                                }

                                // With bit 0x80 of bits set the survey label goes into rank;
                                // otherwise it replaces label.
                                if ((row.bits & 0x80) == 0x80) {
                                    row.rank = surveyRecord.getLabel();
                                } else {
                                    String l = surveyRecord.getLabel();
                                    row.label = l;
                                }

                                CharSequence t = surveyRecord.getTitle();
                                String v2 = null;
                                if (t != null) {
                                    v2 = t.toString();
                                }
                                // The title is stored only when it differs from the label; a null
                                // title with a non-null label stores null, and an equal title
                                // leaves row.title as it was.
                                boolean eq = Objects.equals(surveyRecord.getLabel(), v2);
                                if (!eq) {
                                    row.title = v2;
                                }
                            }
                            // The label key and hash are rebuilt from row.label whether or not a
                            // survey record was found.
                            String sq = row.label;
                            LabelCodec labelCodec = (LabelCodec) codec;
                            row.labelKey = labelCodec.encode(sq);
                            row.labelHash = labelCodec.decode(sq);
                        }

                        emitter.emitEntry(row);
                    }
                }

                if (myCat == loadLels) {
                    // For label loads, each shortcut's key row is re-encoded from its name and
                    // emitted.
                    ArrayList<Shortcut> shortcutList = ((IconLoader) loadParams.shortcuts).getShortcuts();

                    // Pre-sized to the shortcut count, or 10 when the source is not a collection.
                    int i2 = CollectionsKt.collectionSizeOrDefault(shortcutList,  10);
                    ArrayList list2 = new ArrayList(i2);
                    for (Shortcut e : shortcutList) {
                        list2.add(e.getKey());
                    }

                    for (KeyRow row : (ArrayList<KeyRow>)list2) {
                        String s = row.name;
                        LabelCodec labelCodec = (LabelCodec) codec;
                        row.encodedLabel = labelCodec.encode(s);
                        row.encodedHash = labelCodec.decode(s);
                        emitter.emitKey(row);
                    }
                }

                if (myCat == loadIcns) {
                    // For icon loads, each of the 17 listed ids is mapped and emitted in list
                    // order.
                    for (Number number : (List<Number>) CollectionsKt.<Number>listOf(new Integer[]{1, 2, 3, 4, 6, 7, 16, 17,
                            30, 31, 32, 33, 20, 24, 21, 90, 18})) {
                        int v = number.intValue();
                        emitter.emitResource(emitter.mapper.map(v));
                    }
                }

                return Unit.INSTANCE;
            }
            case 20: {
                // Unboxing fails with a NullPointerException when the argument is null.
                boolean show = (Boolean)res;
                ((BackgroundTintView)this.captured).setShowTint(show);
                return Unit.INSTANCE;
            }
            case 21: {
                // Shows an error dialog whose message comes from the captured exception, with a
                // single Okay button that has no action.
                DialogBuilder dialogHost = (DialogBuilder)res;
                Context context = dialogHost.context;

                dialogHost.setTitle(context.getText(R.string.error_unknown));

                String msg = ((SecretCommandException) this.captured).getMessage();
                // Exceptions without a message fall back to the generic unknown-error text.
                if (msg == null) {
                    msg = context.getString(R.string.error_unknown);
                }

                DialogBuilders.setMessage(
                        dialogHost, msg, false, false,6);

                DialogBuilders.addButton(
                        dialogHost,
                        context.getText(R.string.button_okay),
                        null,
                        false,
                        false,
                        false,
                        null,
                        62);

                return Unit.INSTANCE;
            }
            case 22: {
                // Titles the dialog and adds a link whose action wraps the captured secret-command
                // handler.
                DialogBuilder dialogHost = (DialogBuilder)res;

                dialogHost.setTitle(dialogHost.context.getText(R.string.dialog_app_link_title));
                DialogBuilders.addLink(dialogHost, "https://launcher.example/app-link/test", new LinkAction(3, (SecretCommandHandler)this.captured));

                return Unit.INSTANCE;
            }
            case 23: {
                // Shows an error dialog naming the icon that was not found, with a single Okay
                // button.
                DialogBuilder dialogHost = (DialogBuilder)res;
                Context context = dialogHost.context;

                dialogHost.setTitle(context.getText(R.string.error_unknown));

                DialogBuilders.setMessage(
                        dialogHost,
                        context.getString(R.string.error_icon_not_found, ((IconName)this.captured).name),
                        false,
                        false,
                        6);

                DialogBuilders.addButton(
                dialogHost,
                context.getText(R.string.button_okay),
                null,
                false,
                false,
                false,
                null,
                62);

                return Unit.INSTANCE;
            }
            case 24: {
                Iterable iterable = (Iterable)res;
                // Starts loading at most once: the items are stored and marked loaded, and the
                // load job is launched only while the scope holder is active.
                CollectorState collectorState = (CollectorState)this.captured;

                if (!collectorState.started) {

                    ItemCollector c = (ItemCollector)collectorState.collector;
                    // Items are replaced on every call until started is set, so an inactive scope
                    // lets a later call store newer items.
                    c.items = ItemCollector.toList(iterable);

                    if (!c.loaded) {
                        c.loaded = true;
                    }

                    // If the holder is inactive, started stays false and nothing is launched this
                    // time.
                    if (collectorState.scopeHolder.active) {
                        collectorState.started = true;
                        LoadJob loadJob = new LoadJob(collectorState, null);
                        JobHelper.launch(collectorState.scope, null, loadJob, 3);
                    }
                }

                return Unit.INSTANCE;
            }
            case 25: {
                // The refresher runs on every completion, with or without a throwable.
                Throwable t = (Throwable)res;
                ((Refresher)this.captured).refresh();

                return Unit.INSTANCE;
            }
            case 26: {
                // Like case 15 but reads parallel arrays; an index beyond either array throws
                // ArrayIndexOutOfBoundsException.
                int index = ((Number)res).intValue();
                IdTable idTable = (IdTable)this.captured;
                return idTable.elementNames[index] + ": " + idTable.elementDescriptors[index].getSerialName();
            }
            case 27: {
                Throwable t = (Throwable)res;
                SingleProcessStore store = (SingleProcessStore)this.captured;

                // An error state is published only on failure. The cache entry is dropped on every
                // completion, under SingleProcessStore.lock.
                if (t != null) {
                    store.flow.setValue((new ErrorState(t)));
                }

                synchronized (SingleProcessStore.lock) {
                    SingleProcessStore.cache.remove(store.getFile().getAbsolutePath());
                }

                return Unit.INSTANCE;
            }
            case 28: {
                // Builds the theme color dialog: wallpaper and system accent colors go into one
                // list, a gray plus eight named hues into another, and a stored override that
                // matches neither is appended to the first.
                ColorDialog colorDialog = (ColorDialog)res;
                Context context = colorDialog.context;


                colorDialog.setTitle(context.getText(R.string.pref_theme_color));
                colorDialog.key = "themeColor";
                colorDialog.flag = true;

                ThemeColorSource source = (ThemeColorSource)this.captured;

                // i is the color currently resolved from the wallpaper palette; options equal to
                // it are left out of the accent list and it is passed on to the binder.
                int i = ThemeColors.resolveColor(context,
                        ((WallpaperRepository)source.context).getPalette());

                WallpaperRepository wallpaperRepository = (WallpaperRepository)source.context;
                WallpaperColorPalette wallpaperPalette = wallpaperRepository.getPalette();

                ArrayList<ColorOption> wc = new ArrayList<>();

                int primary = wallpaperPalette.primary;
                if (primary != i) {
                    wc.add(new ColorOption("Wallpaper color 1", primary));
                }

                // Secondary and tertiary may be null and are then skipped.
                Integer secondary = wallpaperPalette.secondary;
                if (secondary != null && secondary.intValue() != i) {
                    wc.add(new ColorOption("Wallpaper color 2", secondary));
                }

                Integer tertiary = wallpaperPalette.tertiary;
                if (tertiary != null && tertiary.intValue() != i) {
                    wc.add(new ColorOption("Wallpaper color 3", tertiary));
                }

                // p2 is read from tertiaryColor and p3 from secondaryColor, so option 2 shows the
                // secondary accent and option 3 the tertiary one.
                if (DebugFlags.materialYouAvailable) {
                    int p1 = SystemPalette.primaryColor(context);
                    int p2 = SystemAccents.tertiaryColor(context);
                    int p3 = SystemAccents.secondaryColor(context);

                    if (p1 != i) {
                        wc.add(new ColorOption("Material You color 1", p1));
                    }

                    if (p3 != i) {
                        wc.add(new ColorOption("Material You color 2", p3));
                    }

                    if (p2 != i) {
                        HctColor h1 = HctColor.of(p1);
                        HctColor h2 = HctColor.of(p2);
                        double hueDiff = h1.hue - h2.hue;

                        // normalized circular hue distance; skip colors too close to the first one
                        double div = 360.0;
                        double s = ((div - Math.abs(hueDiff) < Math.abs(hueDiff)) ? (div - Math.abs(hueDiff))
                                : Math.abs(hueDiff)) / 180.0;

                        // Example: hues 10 and 350 differ by 340, the wrap gives 20, and 20/180 is
                        // about 0.111, so the color is added; hues 100 and 105 give about 0.028
                        // and it is skipped. The cut-off of 0.063 is about 11.3 degrees.
                        if (!(s <= 0.063)) {
                            wc.add(new ColorOption("Material You color 3", p2));
                        }
                    }
                }

                ArrayList<ColorOption> gc = new ArrayList<>();

                // Gray is always the first base option.
                int gray = new HctColor(0.83, 0.0, 0.0).toArgb();
                gc.add(new ColorOption("Gray", gray));

                HueWithName[] entries = new HueWithName[] {
                    new HueWithName(29.0, "Red"),
                    new HueWithName(63.0, "Orange"),
                    new HueWithName(102.0, "Yellow"),
                    new HueWithName(131.0, "Green"),
                    new HueWithName(181.0, "Turquoise"),
                    new HueWithName(240.0, "Blue"),
                    new HueWithName(273.0, "Indigo"),
                    new HueWithName(321.0, "Purple")
                };

                // One buffer is reused for every hue; colorToHSL overwrites all three slots before
                // the saturation and lightness are set.
                float[] tmp = new float[3];
                for (int i2 = 0; i2 < 8; i2++) {
                    HueWithName entry = entries[i2];

                    double hue = entry.hue;
                    int baseColor = new HctColor(0.6, 0.1, hue).toArgb();

                    ColorUtils.colorToHSL(baseColor, tmp);

                    // Saturation 0.75 and lightness 0.64 are forced on each hue before converting
                    // back to ARGB.
                    tmp[1] = 0.75f;
                    tmp[2] = 0.64f;
                    int targetColor = ColorUtils.HSLToColor(tmp);

                    HctColor hct = HctColor.of(targetColor);
                    // The final color is rebuilt from the HSL result through HctColor.fromArgb
                    // with the entry's hue passed in again.
                    int finalColor = HctColor.fromArgb(hct, 0.0, 0.0, hue, 3).toArgb();
                    String gcName = entry.name;

                    gc.add(new ColorOption(gcName, finalColor));
                }

                // The state starts from the stored override, which is 0 when none is saved.
                ColorState colorState = new ColorState(1);
                int initialColorOverride = ((SharedPreferences) source.preferences).getInt("bitpit.launcher.key.THEME_COLOR_OVERRIDE", 0);
                colorState.id = initialColorOverride;

                // keep a stored override selectable when it matches none of the offered colors
                if (initialColorOverride != 0) {
                    boolean isAccent = false;
                    for (ColorOption entry : wc) {
                        if (entry.color == initialColorOverride) {
                            isAccent = true;
                            break;
                        }
                    }

                    // Both lists are checked, so an override equal to a base color does not add an
                    // extra entry.
                    boolean isBase = false;
                    for (ColorOption entry : gc) {
                        if (entry.color == initialColorOverride) {
                            isBase = true;
                            break;
                        }
                    }

                    if (!isAccent && !isBase) {
                        // The stored color is appended last, keeping a saved choice visible after
                        // the wallpaper changes.
                        wc.add(new ColorOption("Previous wallpaper color", initialColorOverride));
                    }
                }

                // Both start empty; they are the shared color-to-view map and view list that
                // populateColorGrid fills and applySelectedColor reads.
                LinkedHashMap<Integer, ImageView> itemLookup = new LinkedHashMap<>();
                ArrayList<View> iconViews = new ArrayList<>();

                colorDialog.setLayout(
                        R.layout.content_view_theme_color_grid,
                        new ThemeColorsBinder(itemLookup, iconViews, wc, gc, i, colorState, colorDialog, source));

                return Unit.INSTANCE;
            }
            default: {
                // Syncs stored shortcuts with the system for each captured package key: changed
                // rows are updated, stored shortcuts that are gone are emitted as removals, and
                // new ones are emitted as fresh rows. It returns Unit once every package is
                // handled.
                Emitter emitter = (Emitter)res;
                TaggedLog uh = ShortcutLogging.INSTANCE;

                SurveyLoader sl = (SurveyLoader)this.captured;
                ShortcutDao dao = (ShortcutDao)sl.dao;
                Set set = (Set)sl.packages;
                uh.log("updatingShortcuts of packages: " + set);

                Iterator<PackageKey> iterator = ((Set<PackageKey>)sl.packages).iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        return Unit.INSTANCE;
                    }

                    PackageKey key = iterator.next();
                    long userId = key.userId;

                    UserHandle userHandle = ((DatabaseQueries)sl.queries).getUserHandle(userId);

                    Collection queries = null;
                    try {
                        // A query failure is reported and the package is skipped.
                        queries = dao.query(key.packageName, userId);
                    } catch (SQLException e) {
                        ErrorReporter.report(e);
                    }
                    if (queries == null) {
                        continue;
                    }

                    SyncFlag syncFlag = (SyncFlag) sl.captured;
                    Collection shortcuts = null;

                    // An unknown user gives an empty shortcut list instead of a system query.
                    if (userHandle != null) {
                        ShortcutSource shortcutSource = (ShortcutSource) syncFlag;
                        shortcuts = ShortcutSource.loadShortcuts(shortcutSource, shortcutSource.users, key.packageName, userHandle, null, 24);
                    } else {
                        shortcuts = EmptyValues.INSTANCE;
                    }

                    // An empty result is ignored for single-profile sources; for multi-profile
                    // sources it goes on, so every stored record of that package is emitted as a
                    // removal.
                    if (shortcuts.isEmpty() && !((ShortcutSource) syncFlag).isMultiProfile()) {
                        continue;
                    }

                    // A mutable copy; shortcuts matched to a stored record are taken out, so
                    // whatever remains at the end is new.
                    ArrayList newList = new ArrayList<>(shortcuts);
                    Iterator<ShortcutRecord> entityIterator = queries.iterator();

                    while (entityIterator.hasNext()) {
                        ShortcutRecord entity = entityIterator.next();

                        // index of the last matching shortcut, -1 if none
                        int minLen = -1;

                        int itr = 0;
                        for (Object it : newList) {
                            int i1 = itr + 1;
                            // Guards the index counter against int overflow.
                            if (itr < 0) CollectionsKt.throwIndexOverflow();

                            ShortcutRecord shortcut = (ShortcutRecord) it;
                            boolean equals = Objects.equals(entity.getShortcutId(), shortcut.getShortcutId());

                            if (equals) {
                                // A row is rewritten when rank or flags changed, or always when
                                // force is set; equal records with force off are only marked as
                                // matched.
                                if (entity.getRank() != shortcut.getRank() || entity.getFlags() != shortcut.getFlags() || sl.force) {
                                    try {
                                        String pk = entity.getPackageName();
                                        EntryRow oldShortcutEntity = dao.find(entity.getUserId(), pk, entity.getShortcutId());

                                        if (oldShortcutEntity != null) {
                                            ShortcutUpdater updater = (ShortcutUpdater) sl.updater;
                                            EntryRow row3 = ShortcutUpdater.wrap(updater, shortcut, 8);
                                            updater.update(oldShortcutEntity, row3);

                                            emitter.emitEntry(row3);
                                        } else {
                                            // A missing stored row is reported rather than thrown,
                                            // and nothing is emitted for it.
                                            IllegalStateException e = new IllegalStateException("oldShortcutEntity is null");
                                            ErrorReporter.report(e);
                                        }
                                    } catch (SQLException e) {
                                        ErrorReporter.report(e);
                                    }
                                }
                                // Several shortcuts with the same id each trigger the update
                                // check, but only the last one is removed below.
                                minLen = itr;
                            }
                            itr = i1;
                        }

                        if (minLen >= 0) {
                            // minLen is an int, so this removes by index, not by value.
                            newList.remove(minLen);
                            continue;
                        }

                        try {
                            // A stored record with no loaded match is gone from the system; its
                            // id, if found, is emitted as a removal.
                            Integer entryId = dao.findId(entity.getUserId(), entity.getPackageName(), entity.getShortcutId());
                            if (entryId != null) {
                                emitter.emitRemoval(new IdRow(entryId, 2));
                            }
                        } catch (SQLException e) {
                            ErrorReporter.report(e);
                        }
                    }

                    if (!newList.isEmpty()) {
                        uh.log("added: %s", newList);

                        Iterator it = newList.iterator();
                        while (it.hasNext()) {
                            ShortcutRecord shortcut = (ShortcutRecord) it.next();
                            ShortcutUpdater updater = (ShortcutUpdater) sl.updater;
                            try {
                                // Each new shortcut is wrapped and emitted on its own; a failure
                                // is reported and the loop goes on to the next one.
                                EntryRow result = ShortcutUpdater.wrap(updater, shortcut, 12);
                                emitter.emitEntry(result);
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Creates one grid item per color option, in list order, and registers them with the layout's
     * Flow. Each item gets a generated id, a swatch drawn against the current selection, its label
     * as content description, and a click listener sharing the same map, view list and color
     * state.
     */
    public static final void populateColorGrid(
            final LinkedHashMap colorImageViews,
            final ArrayList iconViews,
            final int defaultColor,
            final ColorState colorState,
            final ColorDialog dialog,
            final ThemeColorSource source,
            ConstraintLayout layout,
            final ArrayList colors,
            CoroutineScope listener) {

        Flow grid = (Flow)layout.findViewById(R.id.grid_flow);
        // Filled by position so Flow lays items out in the same order as colors.
        int[] referencedIds = new int[colors.size()];

        Iterator itr = colors.iterator();
        int idx = 0;

        while (itr.hasNext()) {
            Object it = itr.next();

            int i = idx+1;
            // Guards the position counter against int overflow.
            if (idx < 0) CollectionsKt.throwIndexOverflow();

            ColorOption opt = (ColorOption)it;
            final int optionColor = opt.color;

            LayoutInflater inflater = LayoutInflater.from(layout.getContext());
            // Inflated without attaching so the view can get its id before addView adds it.
            View v = inflater.inflate(R.layout.theme_color_grid_item, layout, false);

            int viewId = View.generateViewId();
            referencedIds[idx] = viewId;
            v.setId(viewId);

            ImageView imageView = (ImageView)v.findViewById(R.id.color_image_view);
            imageView.setContentDescription(opt.label);

            Drawable drawable = createColorDrawable(defaultColor, colorState, optionColor);
            imageView.setImageDrawable(drawable);
            // Keyed by color; two options with the same color leave only the later view in the
            // map, so only that one is redrawn when the selection changes.
            colorImageViews.put(optionColor, imageView);

            layout.addView(v);
            // The coroutine scope is handed to the click listener, which runs the selection on it.
            v.setOnClickListener(new ColorClickListener(optionColor, listener, iconViews, colorState, colorImageViews, defaultColor, dialog, source));
            iconViews.add(v);

            idx = i;
        }
        // Set after all views are added so every referenced id exists in the layout.
        grid.setReferencedIds(referencedIds);
    }
}
