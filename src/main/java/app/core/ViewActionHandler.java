/*
 * Receives callbacks from a bound function reference and routes each by actionType. Type 0 handles
 * a click on an action entry: its receiver is an ActionHost, and the entry's ActionType picks the
 * work. That work may toggle pinning, log an analytics event, edit the host's item sets, launch an
 * intent, queue a task or start a coroutine. Any other actionType starts a ViewTask coroutine on a
 * ViewHost's scope. The host objects hold the shared state that every branch reads or changes, and
 * onAction returns Unit unless a cast fails or an exception is thrown.
 */
package app.core;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import bitpit.launcher.savesystem.Database;
import bitpit.launcher.settings.SettingsActivity;
import bitpit.launcher.util.SwitchCaseException;

import java.util.Collections;
import java.util.Set;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

public final class ViewActionHandler extends ActionBase implements ActionListener {

  // Selects which of the bound functions this reference invokes.
  public final int actionType;

  /**
   * The first six arguments go unchanged to ActionBase; only actionType is kept here, and it is
   * fixed for the life of the reference.
   */
  public ViewActionHandler(int arity, Object receiver, Class owner, String name, String signature, int flags, int actionType) {
    super(arity, receiver, owner, name, signature, flags);
    this.actionType = actionType;
  }

  @Override
  public final Object onAction(Object p1, Object p2, Object flag) {
    // The meaning of p1, p2 and flag depends on this value, and each branch casts them to
    // different types.
    switch (actionType) {
    case 0: {
      ActionHolder actionHolder = ((ActionHolder) p1);
      View view = ((View) flag);
      ActionHost actionHost = ((ActionHost) this.receiver);
      // A disabled entry does nothing but still returns Unit.
      if (actionHolder.isEnabled()) {
        // When p2 is a CheckableView, the click is treated as a toggle and takes a separate path
        // from a plain menu action.
        boolean checkable = p2 instanceof CheckableView;
        Completion completion = actionHost.completion;
        ItemLists lists = actionHost.selection;
        Item item = actionHost.item;
        ActionType type = actionHolder.type;
        if (checkable) {
          // This is the state the checkbox will have after the click, so a box that is now
          // unchecked gives true.
          boolean checked = !((CheckableView) p2).checkBox.isChecked();
          // The ordinal is first translated through the ActionTypeMap table, and only the mapped
          // value 14 is handled here; any other checkable type throws SwitchCaseException.
          switch (ActionTypeMap.$SwitchMap$app$core$ActionType[type.ordinal()]) {
          case 14:
            FabState fabState = (FabState) actionHost.fabState;
            IconState iconState = fabState.finish();
            // When the finished icon state is disabled, the code navigates instead and skips both
            // the pin change and setChecked, but completion.finish() below still runs.
            if (!iconState.isEnabled) {
              ((Navigator) actionHost.navigator).navigate(null, 1);
              break;
            }
            if (checked) {
              ItemSet pinned = ((SelectionState) lists).pinned;
              pinned.add(item);
            } else {
              ((SelectionState) lists).pinned.remove(item);
            }
            // p2 is also cast to ActionEntry here, so a checkable view must implement both types.
            actionHolder.setChecked(((ActionEntry) p2));
            break;
          default:
            throw new SwitchCaseException(type);
          }
          completion.finish();
        } else {
          String eventName;
          // Raw ordinals map to analytics event names; an ordinal with no entry gets null and
          // nothing is logged. The same ordinal drives the action switch below.
          switch (type.ordinal()) {
            case 4:
              eventName = "details_mu_bl_add";
              break;
            case 5:
              eventName = "details_mu_bl_remove";
              break;
            case 6:
              eventName = "details_blacklist_remove";
              break;
            case 7:
            case 11:
              eventName = "details_favorites_add";
              break;
            case 8:
            case 9:
              eventName = "details_shortcut_add";
              break;
            case 13:
              eventName = "details_usage_stats";
              break;
            case 15:
              eventName = "details_blacklist_add";
              break;
            case 17:
              eventName = "details_uninstall";
              break;
            case 19:
              eventName = "details_media_expanded";
              break;
            default:
              eventName = null;
              break;
          }
          if (eventName != null) {
            Analytics.logEvent(actionHost.analytics, eventName);
          }
          int typeOrdinal = type.ordinal();
          CoroutineScope scope = actionHost.scope;
          DialogManager dialogs = actionHost.dialogs;
          Context context = actionHost.context;
          SharedPreferences prefs = actionHost.prefs;
          DialogState dialogState = actionHost.dialogState;
          TaskQueue queue = actionHost.queue;
          // Most cases call completion.finish() after starting their work. Cases 8, 14, 20/37,
          // 21/22 on some paths, 24–26, 33 and 34 return without calling it.
          switch (typeOrdinal) {
            case 1: {
              String packageName = item.appKey.packageName;
              Intent intent = new Intent("android.intent.action.VIEW");
              intent.setData(new Uri.Builder().scheme("market").authority("details")
                  .appendQueryParameter("id", packageName).build());
              intent.putExtra("android.intent.extra.REFERRER",
                  new Uri.Builder().scheme("android-app")
                  .authority(context.getPackageName()).build());
              IntentLauncher.launch(context, intent, view);
              completion.finish();
              break;
            }
            case 2:
            case 3:
            case 36: {
              ActionType editParent = ActionType.EDIT_PARENT_POP_UP;
              ValueAccessor valueAccessor = actionHost.accessor;
              // EDIT_PARENT_POP_UP takes the item held by the ParentAccessor; the other two types
              // read the accessor's current value.
              Item target = type == editParent ? ((ParentAccessor) valueAccessor).item : valueAccessor.getValue();
              // The dialog reference is cleared before the popup task is launched.
              dialogState.dialogRef = null;
              JobHelper.launch(scope, null, new PopupLaunchTask(actionHost, target, null), 3);
              completion.finish();
              break;
            }
            case 4: {
              ItemSet favorites = ((SelectionState) lists).favorites;
              favorites.add(item);
              completion.finish();
              break;
            }
            case 5: {
              ((SelectionState) lists).favorites.remove(item);
              completion.finish();
              break;
            }
            case 6: {
              ((SelectionState) lists).blacklist.remove(item);
              completion.finish();
              break;
            }
            case 7:
            case 11: {
              // The item joins the shortcuts set before the dialog task is shown.
              ItemSet shortcuts = ((SelectionState) lists).shortcuts;
              shortcuts.add(item);
              dialogState.dialogRef = null;
              DialogHolder dialogHolder = dialogs.dialogHolder;
              ItemRepository repository = dialogHolder.repository;
              IconCache iconCache = dialogHolder.iconCache;
              DialogSettings settings = dialogHolder.settings;
              dialogs.show(new ShortcutDialogTask(null, settings, repository, iconCache));
              completion.finish();
              break;
            }
            case 8: {
              JobHelper.launch(scope, null, new ShortcutAddTask(actionHost, null), 3);
              break;
            }
            case 9:
            case 29: {
              JobHelper.launch(scope, null, new ShortcutCreateTask(actionHost, actionHolder, null), 3);
              completion.finish();
              break;
            }
            case 10: {
              dialogState.dialogRef = null;
              DialogHolder dialogHolder = dialogs.dialogHolder;
              ItemRepository repository = dialogHolder.repository;
              IconCache iconCache = dialogHolder.iconCache;
              DialogSettings settings = dialogHolder.settings;
              dialogs.show(new ShortcutDialogTask(null, settings, repository, iconCache));
              completion.finish();
              break;
            }
            case 12: {
              Rect rect = ViewUtils.rectOf(view);
              int width = view.getMeasuredWidth();
              int height = view.getMeasuredHeight();
              // The animation scales up from a centered square whose side is the shorter edge.
              // With width 200 and height 120, it starts at x 40, y 0 with a size of 120 by 120.
              // With width 120 and height 200, it starts at x 0, y 40.
              Bundle bundle = OptionsUtils.toBundle(width >= height
                  ? ActivityOptions.makeScaleUpAnimation(view, (width - height) / 2, 0, height, height)
                  : ActivityOptions.makeScaleUpAnimation(view, 0, (height - width) / 2, width, width));
              item.openDetails(actionHost.launcher, rect, bundle);
              completion.finish();
              break;
            }
            case 13:
              // Only ViewItem instances are accepted; any other item fails with
              // IllegalArgumentException before bindView is called.
              if (!(item instanceof ViewItem)) {
                String text = "Failed requirement.".toString();
                throw new IllegalArgumentException(text);
              }
              item.bindView(view);
              completion.finish();
              break;
            case 14: {
              JobHelper.launch(scope, null, new PinTask(actionHost, null), 3);
              break;
            }
            case 15:
            case 38: {
              Dispatcher.dispatch(queue, new DialogActionLambda(item, 15, lists));
              completion.finish();
              break;
            }
            case 17:
            case 30: {
              JobHelper.launch(scope, null, new UninstallTask(actionHost, null), 3);
              completion.finish();
              break;
            }
            case 18: {
              AppKey appKey = item.appKey;
              String packageName = appKey.packageName;
              // The package is keyed by name plus the user's serial number, so the same package
              // under two users gives two different keys.
              long serial = actionHost.userSerials.serialOf(appKey.user);
              Set set = Collections.singleton(new PackageKey(packageName, serial));
              JobDeps jobDeps = actionHost.jobDeps;
              CoroutineScope jobScope = jobDeps.scope;
              Database database = jobDeps.database;
              ChangeNotifier notifier = jobDeps.notifier;
              TaskRunner runner = jobDeps.runner;
              // Created only for the work its constructor does.
              new PackageJob(set, jobScope, runner, database, notifier, 1);
              completion.finish();
              break;
            }
            case 20:
            case 37: {
              // The selected flag is set before the toggle task is queued, so the task sees it
              // already set.
              dialogState.selected = true;
              Dispatcher.dispatch(queue, new ToggleTask(13, actionHost));
              break;
            }
            case 21:
            case 22: {
              if (!(item instanceof Popup)) {
                String text = "Failed requirement.".toString();
                throw new IllegalArgumentException(text);
              }
              // For a popup item, the parent dialog must be a PopupDialog, which is marked
              // dismissable. Otherwise an IllegalStateException is passed to the error reporter
              // instead of being thrown, and completion is not finished.
              if (((Popup) item).isPopup()) {
                BaseDialog dialog = dialogState.getParentDialog();
                if (dialog instanceof PopupDialog) {
                  ((PopupDialog) dialog).dismissable = true;
                  completion.finish();
                  break;
                }
                String text = "Parent dialog not a popup but " + dialog;
                IllegalStateException exception = new IllegalStateException(text);
                ((ErrorReporter) actionHost.errorReporter).report(exception, null);
                break;
              }
              // For a non-popup item, the parent state's parts are handed to ParentDispatchTask
              // through dispatchNow instead of dispatch.
              ParentState parentState = actionHost.parent;
              ItemRepository repository = parentState.accessor;
              ParentSource parentType = parentState.type;
              ParentStore store = parentState.context;
              ItemLists selection = parentState.selection;
              Dispatcher.dispatchNow(queue, new ParentDispatchTask(dialogs, parentType, store, repository, selection));
              break;
            }
            case 23: {
              if (!(item instanceof Popup)) {
                String text = "Failed requirement.".toString();
                throw new IllegalArgumentException(text);
              }
              JobHelper.launch(scope, null, new PopupTask(actionHost, null), 3);
              completion.finish();
              break;
            }
            case 24: {
              // Cases 24, 25 and 26 queue the same SortTask with the values 1, 2 and 0.
              Dispatcher.dispatch(queue, new SortTask(prefs, 1));
              break;
            }
            case 25: {
              Dispatcher.dispatch(queue, new SortTask(prefs, 2));
              break;
            }
            case 26: {
              Dispatcher.dispatch(queue, new SortTask(prefs, 0));
              break;
            }
            case 27: {
              JobHelper.launch(scope, null, new ItemEditTask(actionHost, null), 3);
              completion.finish();
              break;
            }
            case 28: {
              JobHelper.launch(scope, null, new ConditionalDispatch(actionHost, null), 3);
              completion.finish();
              break;
            }
            case 31:
              // Cases 31 and 32 differ only in which selection flag they pass to the host.
              actionHost.finish(((SelectionState) lists).flagA);
              completion.finish();
              break;
            case 32:
              actionHost.finish(((SelectionState) lists).flagB);
              completion.finish();
              break;
            case 33: {
              // A stored FAB_ICON_TYPE of 2 selects the secondary icon; a missing key reads as 1
              // and counts as not secondary.
              boolean isSecondary = prefs.getInt("bitpit.launcher.key.FAB_ICON_TYPE", 1) == 2;
              Dispatcher.dispatch(queue, new FabIconTask(actionHost, isSecondary, 1));
              break;
            }
            case 34: {
              actionHost.viewModel.finish();
              break;
            }
            case 40:
              SettingsActivity.Companion.start(context, view);
              completion.finish();
              break;
            case 41: {
              ((ToolsPanel) actionHost.toolsPanel.getValue()).controller.show(view);
              completion.finish();
              break;
            }
            // Any ordinal not listed above throws SwitchCaseException, so a new ActionType needs
            // its own case here.
            default:
              throw new SwitchCaseException(type);
          }
        }
      }
      // Unit is returned whether or not the entry was enabled or an action ran.
      return Unit.INSTANCE;
    }
    // Every actionType other than 0 lands here: p1 must be a View, p2 a ViewState and flag a
    // String, or the casts throw ClassCastException.
    default: {
      View view = (View) p1;
      ViewState viewState = (ViewState) p2;
      String lastRawConfig = (String) flag;
      ViewHost host = (ViewHost) this.receiver;
      ViewTask viewTask = new ViewTask(host, view, viewState, lastRawConfig, null);
      // The task runs on the host's scope, so onAction returns Unit without waiting for it to
      // finish.
      JobHelper.launch(host.scope, null, viewTask, 3);
      return Unit.INSTANCE;
    }
    }
  }
}
