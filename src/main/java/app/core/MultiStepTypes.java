package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.LauncherActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.UserHandle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.serialization.descriptors.SerialDescriptor;

// The types that MultiStepLambda's cases and the theme colour picker take and call.

/** The empty values that the lambdas put in place of a list or a map. */
final class EmptyValues {
    static final List INSTANCE = Collections.emptyList();
}

final class EmptyMapping {
    static final Map INSTANCE = Collections.emptyMap();
}

/** Takes the intents that reach the launcher, by action. */
interface IntentConsumer {
    void handleIntent(Intent intent, String action);
}

/** A context and a position in a list. */
final class ContextIndexHolder {
    Context context;
    int index;
}

/** An item's action at a position in its list. */
final class ItemAction {
    final Context context;
    final Item item;
    final int index;

    ItemAction(Context context, Item item, int index, int mask) {
        this.context = context;
        this.item = item;
        this.index = index;
    }
}

/** Holds the future that a coroutine's completion settles. */
final class CancelHandler {
    final androidx.work.impl.utils.futures.SettableFuture future;

    CancelHandler(androidx.work.impl.utils.futures.SettableFuture future) {
        this.future = future;
    }
}

interface ChangeListener {
    void onChanged(ChangeEvent event);
}

final class ChangeEvent {
}

/** Takes the value a finished job delivers. */
interface ResultSink {
    void deliver(Object value);
}

final class Inner {
    Object target;
}

final class LambdaWrapper {
    Object value;
}

final class ToggleSettings {
    final String key;

    ToggleSettings(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        return key;
    }
}

interface ItemListener {
    void onSelect(Selection selection);
}

final class Selection {
}

final class ItemState {
    Object state;
}

final class ListHolder {
    CoroutineScope scope;
    List items = new ArrayList();
}

/** Puts the new list into its holder. */
final class ListUpdateAction extends SuspendLambdaBase implements ContinuationFunction {
    final ListHolder holder;
    final List list;

    ListUpdateAction(ListHolder holder, List list, Continuation completion) {
        super(2, completion);
        this.holder = holder;
        this.list = list;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ListUpdateAction) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        JobHelper.throwOnFailure(result);
        holder.items = list;
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ListUpdateAction(holder, list, completion);
    }
}

/** The install-referrer client's connection state. */
final class ReferrerClient {
    int state;
    Object serviceConnection;
    Object context;
    Object callback;
}

abstract class ReferrerServiceConnection implements ServiceConnection {
}

/** A stored row by its id and kind (2: a shortcut). */
final class IdRow {
    final int id;
    final int type;

    IdRow(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof IdRow && ((IdRow) o).id == id && ((IdRow) o).type == type;
    }

    @Override
    public int hashCode() {
        return id * 31 + type;
    }
}

final class IconHolder {
    Object iconInfo;
}

final class IconName {
    final String name;

    IconName(String name) {
        this.name = name;
    }
}

/** A row of the app table as the reload writes it back. */
final class ShortcutEntry {
    String packageName;
    long userId;
    String activityName;
    byte[] icon;
    int rank;
}

/** A row of the shortcut table as the reload writes it back. */
final class EntryRow {
    String packageName;
    long userId;
    String activityName;
    int flags;
    int bits;
    long timestamp;
    byte[] icon;
    byte[] iconBackup;
    String rank;
    String label;
    String title;
    String labelKey;
    int labelHash;
}

/** A row keyed by name, with its label's search key. */
final class KeyRow {
    String name;
    String encodedLabel;
    int encodedHash;
}

final class Shortcut {
    final KeyRow key;

    Shortcut(KeyRow key) {
        this.key = key;
    }

    KeyRow getKey() {
        return key;
    }
}

/** An app shortcut as the platform reports it, or as it is stored. */
final class ShortcutRecord {
    final String packageName;
    final long userId;
    final String shortcutId;
    final String label;
    final CharSequence title;
    final int rank;
    final int flags;

    ShortcutRecord(String packageName, long userId, String shortcutId, String label, CharSequence title, int rank, int flags) {
        this.packageName = packageName;
        this.userId = userId;
        this.shortcutId = shortcutId;
        this.label = label;
        this.title = title;
        this.rank = rank;
        this.flags = flags;
    }

    String getPackageName() { return packageName; }
    long getUserId() { return userId; }
    String getShortcutId() { return shortcutId; }
    String getLabel() { return label; }
    CharSequence getTitle() { return title; }
    int getRank() { return rank; }
    int getFlags() { return flags; }

    @Override
    public String toString() {
        return shortcutId;
    }
}

/** Where the reload writes: the rows it changed, removed or added. */
class Emitter {
    final List<Object> emitted = new ArrayList<>();
    ResourceMapper mapper = value -> "resource:" + value;

    void emitShortcut(ShortcutEntry e) { emitted.add(e); }
    void emitEntry(EntryRow e) { emitted.add(e); }
    void emitKey(KeyRow e) { emitted.add(e); }
    void emitResource(Object e) { emitted.add(e); }
    void emitRemoval(IdRow e) { emitted.add(e); }
}

interface ResourceMapper {
    Object map(int value);
}

/** The search keys of a label: its normalised text, and that text's hash. */
class Codec {
}

final class LabelCodec extends Codec {
    String encode(String label) {
        return label == null ? null : java.text.Normalizer.normalize(label, java.text.Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").toLowerCase(java.util.Locale.ROOT);
    }

    int decode(String label) {
        return Objects.hashCode(encode(label));
    }
}

/** An installed activity by component and user. */
final class ActivityKey {
    final String packageName;
    final String className;
    final UserHandle user;

    ActivityKey(ComponentName component, UserHandle user) {
        this(component.getPackageName(), component.getClassName(), user);
    }

    ActivityKey(String packageName, String className, UserHandle user) {
        this.packageName = packageName;
        this.className = className;
        this.user = user;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ActivityKey)) return false;
        ActivityKey k = (ActivityKey) o;
        return Objects.equals(packageName, k.packageName) && Objects.equals(className, k.className) && Objects.equals(user, k.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, className, user);
    }
}

/** A shortcut by user, package and id. */
final class RecordKey {
    final long userId;
    final String packageName;
    final String id;

    RecordKey(long userId, String packageName, String id) {
        this.userId = userId;
        this.packageName = packageName;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof RecordKey)) return false;
        RecordKey k = (RecordKey) o;
        return userId == k.userId && Objects.equals(packageName, k.packageName) && Objects.equals(id, k.id);
    }

    @Override
    public int hashCode() {
        return Objects.hash(userId, packageName, id);
    }
}

/** The apps' entries of one category. */
interface EntryCategory {
    ShortcutEntry[] getEntries();
}

/** The stored shortcut rows. */
interface EntryRowRepository {
    ArrayList getItems();
}

interface EntryProvider {
    EntryCategory getCategory();
    EntryRowRepository getRepository();
}

interface UserLookup {
    UserHandle getUserHandle(long userId);
}

/** Reloads the app drawer's list. */
interface Refresher {
    void refresh();
}

/** What the app-row builder needs. */
final class SearchIndex {
    Context context;
    Object queries;
    Object codec;
    Object repository;
    Object settings;
}

/** Rebuilds and updates app rows from the installed activities; ranks run from minRank below maxRank. */
final class ShortcutBuilder {
    final Context context;
    final long timestamp;
    int minRank = 0;
    int maxRank = 1000;

    ShortcutBuilder(Context context, Object queries, Object codec, Object repository, Object settings, long timestamp) {
        this.context = context;
        this.timestamp = timestamp;
    }

    void update(LauncherActivityInfo info, ShortcutEntry entry) {
        entry.activityName = info.getComponentName().getClassName();
    }

    ShortcutEntry create(LauncherActivityInfo info, Object iconSource, ShortcutEntry old, boolean keepRank) {
        ShortcutEntry entry = new ShortcutEntry();
        entry.packageName = info.getComponentName().getPackageName();
        entry.activityName = info.getComponentName().getClassName();
        entry.userId = old.userId;
        entry.rank = keepRank ? old.rank : minRank;
        entry.icon = null;
        return entry;
    }
}

final class IconSourceUtil {
    /** The icon pack that serves packageName's icon, or null for the app's own. */
    static Object resolve(Map iconPackages, String packageName) {
        return iconPackages == null ? null : iconPackages.get(packageName);
    }
}

/** What a reload of one category works with. */
final class LoadParams {
    EntryProvider provider;
    Object mode;
    SearchIndex index;
    long timestamp;
    UserLookup users;
    LoadCategory category;
    Map iconPackages;
    Codec codec;
    Refresher refresher;
    Object shortcuts;
}

/** The launcher's activities and shortcuts per profile (LauncherApps through the test's or the app's source). */
class ShortcutSource extends SyncFlag {
    final List<LauncherActivityInfo> activities = new ArrayList<>();
    final ProfileSource profileSource = new ProfileSource();
    final Map<String, List<ShortcutRecord>> live = new HashMap<>();
    Object users;

    List<LauncherActivityInfo> getProfiles() {
        return activities;
    }

    boolean isMultiProfile() {
        return profileSource.profiles.size() > 1;
    }

    /** The shortcuts of packageName (all packages when null) for user. */
    static List<ShortcutRecord> loadShortcuts(ShortcutSource source, Object users, String packageName, UserHandle user,
            Object extra, int mask) {
        List<ShortcutRecord> out = new ArrayList<>();
        for (Map.Entry<String, List<ShortcutRecord>> e : source.live.entrySet()) {
            if (packageName == null || packageName.equals(e.getKey())) out.addAll(e.getValue());
        }
        return out;
    }
}

final class ProfileSource {
    final ArrayList<UserHandle> profiles = new ArrayList<>();

    ArrayList<UserHandle> getProfiles() {
        return profiles;
    }
}

/** Turns a platform shortcut into a stored row, and writes a changed row over the old one. */
class ShortcutUpdater {
    final List<EntryRow[]> updates = new ArrayList<>();

    static EntryRow wrap(ShortcutUpdater updater, ShortcutRecord record, int mask) {
        EntryRow row = new EntryRow();
        row.packageName = record.getPackageName();
        row.userId = record.getUserId();
        row.activityName = record.getShortcutId();
        row.label = record.getLabel();
        row.flags = record.getFlags();
        return row;
    }

    void update(EntryRow old, EntryRow updated) {
        updates.add(new EntryRow[] {old, updated});
    }
}

/** The shortcut sync of some packages. */
final class SurveyLoader {
    Object dao;
    Object packages;
    Object queries;
    Object captured;
    Object updater;
    boolean force;
}

/** A log with a tag. */
class TaggedLog {
    final String tag;

    TaggedLog(String tag) {
        this.tag = tag;
    }

    void log(String message) {
        Log.d(tag, message);
    }

    void log(String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}

final class ShortcutLogging {
    static final TaggedLog INSTANCE = new TaggedLog("Shortcuts");
}

/** Collects items the first time, then starts the load. */
final class ItemCollector {
    List items;
    boolean loaded;

    static List toList(Iterable iterable) {
        return kotlin.collections.CollectionsKt.toList(iterable);
    }
}

final class ScopeHolder {
    boolean active;
    /** The scope that the holder's loads run in. */
    kotlinx.coroutines.CoroutineScope scope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
    /** The channel state whose leftover elements are handed on when it closes. */
    Object channel;
}

final class CollectorState {
    boolean started;
    Object collector;
    ScopeHolder scopeHolder = new ScopeHolder();
    CoroutineScope scope;
    int loads;
}

/** Counts a load of the collected items. */
final class LoadJob extends SuspendLambdaBase implements ContinuationFunction {
    final CollectorState state;
    /** The load running now, if any. */
    kotlinx.coroutines.Job job;

    LoadJob(CollectorState state, Continuation completion) {
        super(2, completion);
        this.state = state;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((LoadJob) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        JobHelper.throwOnFailure(result);
        state.loads++;
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new LoadJob(state, completion);
    }
}

/** Element names and descriptors of a serial type. */
final class IdTable {
    String[] elementNames;
    SerialDescriptor[] elementDescriptors;
}

/** A file-backed single-process store: its state flow, and the open stores by path. */
final class SingleProcessStore {
    static final Object lock = new Object();
    static final Map<String, Object> cache = new HashMap<>();
    final File file;
    final MutableStateFlow flow;

    SingleProcessStore(File file, MutableStateFlow flow) {
        this.file = file;
        this.flow = flow;
    }

    File getFile() {
        return file;
    }
}

final class ErrorState {
    final Throwable error;

    ErrorState(Throwable error) {
        this.error = error;
    }
}

/** A colour the picker offers, with its name. */
final class ColorOption {
    final String label;
    final int color;

    ColorOption(String label, int color) {
        this.label = label;
        this.color = color;
    }
}

/** The colour the picker has selected; 0 is automatic. */
final class ColorState {
    int id;

    ColorState(int mask) {
    }
}

/** The picker's source: the wallpaper's colours and the preferences the choice is stored in. */
final class ThemeColorSource {
    Object context;
    Object preferences;

    ThemeColorSource(WallpaperRepository wallpapers, SharedPreferences preferences) {
        this.context = wallpapers;
        this.preferences = preferences;
    }
}

/** The dialog of the colour picker: a dialog builder with the setting's key, and a content layout bound by a two-argument binder. */
final class ColorDialog extends DialogBuilder {
    String key;
    boolean flag;

    ColorDialog(android.app.Activity activity) {
        super(activity);
    }

    void setLayout(int layoutRes, kotlin.jvm.functions.Function2 binder) {
        View view = LayoutInflater.from(context).inflate(layoutRes, content, false);
        binder.invoke(new ColorsBinding(scope), view);
        content.addView(view);
    }
}

final class ColorsBinding {
    final CoroutineScope gridScope;

    ColorsBinding(CoroutineScope gridScope) {
        this.gridScope = gridScope;
    }
}

/** A colour cell's tap: selects its colour. */
final class ColorClickListener implements View.OnClickListener {
    final int color;
    final CoroutineScope scope;
    final ArrayList views;
    final ColorState state;
    final java.util.LinkedHashMap imageViews;
    final int defaultColor;
    final ColorDialog dialog;
    final ThemeColorSource source;

    ColorClickListener(int color, CoroutineScope scope, ArrayList views, ColorState state, java.util.LinkedHashMap imageViews,
            int defaultColor, ColorDialog dialog, ThemeColorSource source) {
        this.color = color;
        this.scope = scope;
        this.views = views;
        this.state = state;
        this.imageViews = imageViews;
        this.defaultColor = defaultColor;
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        MultiStepLambda.applySelectedColor(views, state, imageViews, defaultColor, dialog, source, color, scope);
    }
}

/** The automatic cell's tap: selects colour 0, the automatic one. */
final class ColorItemClickListener implements View.OnClickListener {
    final ColorsBinding binding;
    final ArrayList views;
    final ColorState state;
    final java.util.LinkedHashMap imageViews;
    final int defaultColor;
    final ColorDialog dialog;
    final ThemeColorSource source;

    ColorItemClickListener(ColorsBinding binding, ArrayList views, ColorState state, java.util.LinkedHashMap imageViews,
            int defaultColor, ColorDialog dialog, ThemeColorSource source) {
        this.binding = binding;
        this.views = views;
        this.state = state;
        this.imageViews = imageViews;
        this.defaultColor = defaultColor;
        this.dialog = dialog;
        this.source = source;
    }

    @Override
    public void onClick(View v) {
        MultiStepLambda.applySelectedColor(views, state, imageViews, defaultColor, dialog, source, 0, binding.gridScope);
    }
}

/** Stores the selected colour as the theme override (0: automatic), applies it and closes the picker. */
final class SelectColorAction extends SuspendLambdaBase implements ContinuationFunction {
    final ColorDialog dialog;
    final ThemeColorSource source;
    final ColorState state;

    SelectColorAction(ColorDialog dialog, ThemeColorSource source, ColorState state, Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
        this.source = source;
        this.state = state;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SelectColorAction) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        JobHelper.throwOnFailure(result);
        ((SharedPreferences) source.preferences).edit().putInt("bitpit.launcher.key.THEME_COLOR_OVERRIDE", state.id).commit();
        // The home screen that is open (the app scope's activity) takes the new theme at once.
        android.app.Activity home = org.koin.java.KoinJavaComponent.<AppScope>get(AppScope.class).getActivity();
        if (home instanceof bitpit.launcher.ui.HomeActivity) {
            new DialogActionLambda(home, 22, new ThemeApplier()).apply2(
                    org.koin.java.KoinJavaComponent.<bitpit.launcher.theming.ThemeSource>get(bitpit.launcher.theming.ThemeSource.class).getThemePalette());
        }
        if (dialog.dialog != null) dialog.dialog.dismiss();
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SelectColorAction(dialog, source, state, completion);
    }
}

/** A colour cell: a filled circle; the selected one has a ring around it. */
class ColorCircleDrawable extends Drawable {
    final int color;
    final boolean selected;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    ColorCircleDrawable(int color, boolean selected) {
        this.color = color;
        this.selected = selected;
    }

    @Override
    public void draw(Canvas canvas) {
        float r = Math.min(getBounds().width(), getBounds().height()) / 2f;
        float cx = getBounds().exactCenterX(), cy = getBounds().exactCenterY();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawCircle(cx, cy, selected ? r * 0.7f : r, paint);
        if (selected) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r * 0.12f);
            canvas.drawCircle(cx, cy, r * 0.92f, paint);
        }
    }

    @Override
    public int getIntrinsicWidth() {
        return 96;
    }

    @Override
    public int getIntrinsicHeight() {
        return 96;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter filter) {
        paint.setColorFilter(filter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

final class SelectedColorDrawable extends ColorCircleDrawable {
    SelectedColorDrawable(int color) {
        super(color, true);
    }
}

final class UnselectedColorDrawable extends ColorCircleDrawable {
    UnselectedColorDrawable(int color) {
        super(color, false);
    }
}

/** The theme colour: the wallpaper's primary colour. */
final class ThemeColors {
    static int resolveColor(Context context, bitpit.launcher.theming.WallpaperColorPalette palette) {
        return palette.primary;
    }
}

final class SystemPalette {
    static int primaryColor(Context context) {
        return context.getColor(android.R.color.system_accent1_500);
    }
}

final class SystemAccents {
    static int secondaryColor(Context context) {
        return context.getColor(android.R.color.system_accent2_500);
    }

    static int tertiaryColor(Context context) {
        return context.getColor(android.R.color.system_accent3_500);
    }
}

/** A colour as lightness (0..1), chroma and hue in degrees: OKLCH. */
final class HctColor {
    final double lightness;
    final double chroma;
    final double hue;

    HctColor(double lightness, double chroma, double hue) {
        this.lightness = lightness;
        this.chroma = chroma;
        this.hue = hue;
    }

    /** copy(lightness, chroma, hue) with Kotlin's default mask: bit 0 keeps lightness, bit 1 chroma, bit 2 hue. */
    static HctColor fromArgb(HctColor c, double lightness, double chroma, double hue, int mask) {
        return new HctColor((mask & 1) != 0 ? c.lightness : lightness, (mask & 2) != 0 ? c.chroma : chroma,
                (mask & 4) != 0 ? c.hue : hue);
    }

    int toArgb() {
        double h = Math.toRadians(hue);
        double a = chroma * Math.cos(h), b = chroma * Math.sin(h);
        double l_ = lightness + 0.3963377774 * a + 0.2158037573 * b;
        double m_ = lightness - 0.1055613458 * a - 0.0638541728 * b;
        double s_ = lightness - 0.0894841775 * a - 1.2914855480 * b;
        double l = l_ * l_ * l_, m = m_ * m_ * m_, s = s_ * s_ * s_;
        return Color.rgb(gamma(4.0767416621 * l - 3.3077115913 * m + 0.2309699292 * s),
                gamma(-1.2684380046 * l + 2.6097574011 * m - 0.3413193965 * s),
                gamma(-0.0041960863 * l - 0.7034186147 * m + 1.7076147010 * s));
    }

    static HctColor of(int argb) {
        double r = linear(Color.red(argb)), g = linear(Color.green(argb)), bl = linear(Color.blue(argb));
        double l = Math.cbrt(0.4122214708 * r + 0.5363325363 * g + 0.0514459929 * bl);
        double m = Math.cbrt(0.2119034982 * r + 0.6806995451 * g + 0.1073969566 * bl);
        double s = Math.cbrt(0.0883024619 * r + 0.2817188376 * g + 0.6299787005 * bl);
        double L = 0.2104542553 * l + 0.7936177850 * m - 0.0040720468 * s;
        double A = 1.9779984951 * l - 2.4285922050 * m + 0.4505937099 * s;
        double B = 0.0259040371 * l + 0.7827717662 * m - 0.8086757660 * s;
        double h = Math.toDegrees(Math.atan2(B, A));
        return new HctColor(L, Math.hypot(A, B), h < 0 ? h + 360 : h);
    }

    private static int gamma(double x) {
        double v = x <= 0.0031308 ? 12.92 * x : 1.055 * Math.pow(x, 1 / 2.4) - 0.055;
        return (int) Math.round(Math.max(0, Math.min(1, v)) * 255);
    }

    private static double linear(int c) {
        double x = c / 255.0;
        return x <= 0.04045 ? x / 12.92 : Math.pow((x + 0.055) / 1.055, 2.4);
    }
}

/** A pro feature's email step: submits what was typed. */
interface EmailSubmitter {
    void submit();
}

final class ButtonAction extends BaseEnum implements CodeHolder {
    final EmailSubmitter submitter;

    ButtonAction(EmailSubmitter submitter, Object unused, int mask) {
        super(1);
        this.submitter = submitter;
    }

    @Override
    public Object apply2(Object view) {
        submitter.submit();
        return Unit.INSTANCE;
    }
}

/** The app-link test's link: opens the test link, which the launcher's own link filter answers. */
final class LinkAction extends BaseEnum implements CodeHolder {
    final SecretCommandHandler handler;

    LinkAction(int arity, SecretCommandHandler handler) {
        super(arity);
        this.handler = handler;
    }

    @Override
    public Object apply2(Object view) {
        UrlOpener.openUrl(handler.getContext(), "https://launcher.example/app-link/test");
        return Unit.INSTANCE;
    }
}

/** The theme screen: the item being themed, the theme it shows, and the state it saves through. */
final class ThemeScreen {
    CoroutineScope scope;
    ThemeState themeState;
    Item item;
    ThemeRef themeRef;
}

final class ThemeOptions {
}

final class ThemeRef {
    final String name;

    ThemeRef(String name) {
        this.name = name;
    }
}

final class ThemeStore {
}

final class SaveRequest {
    Item item;
    ThemeRef themeRef;
    SyncFlag syncFlag;
    bitpit.launcher.savesystem.Database database;
    ThemeStore store;
    CoroutineScope scope;
    ThemeOptions options;
}

/** Saves the screen's theme for its item. */
final class SaveThemeBlock extends SuspendLambdaBase implements ContinuationFunction {
    final SaveRequest request;

    SaveThemeBlock(SaveRequest request, Continuation completion) {
        super(2, completion);
        this.request = request;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((SaveThemeBlock) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        JobHelper.throwOnFailure(result);
        // The theme lasts in the database's Theme table, one row per item's component.
        request.database.getWritableDatabase().execSQL("INSERT OR REPLACE INTO Theme (component, name) VALUES (?, ?)",
                new Object[] {request.item.component.flattenToString(), request.themeRef.name});
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new SaveThemeBlock(request, completion);
    }
}

/** Takes the item's saved theme off again: it shows the default theme. */
final class ThemeScreenBlock extends SuspendLambdaBase implements ContinuationFunction {
    final ThemeScreen screen;

    ThemeScreenBlock(ThemeScreen screen, Continuation completion) {
        super(2, completion);
        this.screen = screen;
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        return ((ThemeScreenBlock) create((Continuation) completion, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Object invokeSuspend(Object result) {
        JobHelper.throwOnFailure(result);
        screen.themeState.database.getWritableDatabase().delete("Theme", "component = ?", new String[] {screen.item.component.flattenToString()});
        return Unit.INSTANCE;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new ThemeScreenBlock(screen, completion);
    }
}

/** Reaches the package's scope holders and loads from Kotlin. */
final class ScopeHolders {
    static kotlinx.coroutines.CoroutineScope scopeOf(Object holder) {
        return ((ScopeHolder) holder).scope;
    }

    static void forget(Object loadJob) {
        ((LoadJob) loadJob).job = null;
    }
}
