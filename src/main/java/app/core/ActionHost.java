/*
 * Holds what an app's details panel needs to run its actions: the constructor builds every
 * collaborator from the activity, the item and the close callback. showAppOptions makes one host
 * per panel, and its close callback dismisses that dialog. finish runs that callback through
 * completion. As a DispatchOwner, the host offers its item, a predicate that accepts only items
 * with a component, and a handler that launches the app. The no-argument constructor leaves every
 * non-final field null.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.LauncherApps;
import android.os.UserManager;
import android.preference.PreferenceManager;

import bitpit.launcher.savesystem.Database;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import org.koin.java.KoinJavaComponent;

/**
 * The host that handles an item's actions: the details of one app, opened on an activity.
 */
public class ActionHost implements DispatchOwner {
    public Context context;
    public Item item;
    public SharedPreferences prefs;
    public Analytics analytics;
    public final CoroutineScope scope = CoroutineScopeKt.MainScope();
    /** Closes the details when an action is done. */
    public Completion completion;
    /**
     * Wraps the same close callback as completion, but finish goes only through completion.
     */
    public Completion viewModel;
    public ItemLists selection;
    public final Object fabState = new FabState();
    public final Object navigator = new Navigator();
    public DialogManager dialogs;
    public final DialogState dialogState = new DialogState();
    public TaskQueue queue;
    public ValueAccessor accessor;
    public LauncherApps launcher;
    public UserSerials userSerials;
    public JobDeps jobDeps;
    public final Object errorReporter = KoinJavaComponent.get(ErrorReporter.class);
    public ParentState parent;
    public Lazy toolsPanel;

    /** A host with no app's details open, as the settings and menu actions hand it on. */
    public ActionHost() {
    }

    public ActionHost(Activity activity, Item item, Analytics analytics, Runnable close) {
        this.context = activity;
        this.item = item;
        this.analytics = analytics;
        // The selection lists and the preference-keyed tasks all read and write these default
        // preferences.
        this.prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        this.completion = new Completion(close);
        this.viewModel = new Completion(close);
        // One SelectionState is shared here: its shortcuts set feeds both the dialog holder and
        // the parent state.
        SelectionState lists = new SelectionState(prefs);
        this.selection = lists;
        this.dialogs = new DialogManager(activity, new DialogHolder(lists.shortcuts, new IconCache(), new DialogSettings()));
        this.queue = new TaskQueue(activity);
        this.accessor = new ParentAccessor(item);
        this.launcher = activity.getSystemService(LauncherApps.class);
        this.userSerials = new UserSerials(activity.getSystemService(UserManager.class));
        // Package jobs launch in the host's own main scope.
        this.jobDeps = new JobDeps(scope, KoinJavaComponent.get(Database.class), new ChangeNotifier(), new TaskRunner());
        this.parent = new ParentState(lists.shortcuts, new ParentSource(), new ParentStore(), lists);
        // Built on first read of the lazy value, so a panel that never opens the tools creates no
        // ToolsPanel.
        this.toolsPanel = LazyKt.lazy(() -> new ToolsPanel(new ToolsPanel.Controller(activity)));
    }

    /** Closes the details. */
    public void finish(boolean flag) {
        // The flag is ignored.
        completion.finish();
    }

    /** The item is opened when it is an app. */
    @Override
    public Object getSelected() {
        return item;
    }

    @Override
    public ItemPredicate getPredicate() {
        return selected -> selected instanceof Item && ((Item) selected).component != null;
    }

    @Override
    public ItemHandler getHandler() {
        // The continuation is unused; openApp itself skips an item with no component.
        return (selected, continuation) -> {
            AppOptionsPartsKt.openApp(launcher, (Item) selected);
            return kotlin.Unit.INSTANCE;
        };
    }
}
