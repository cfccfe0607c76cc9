package app.core;

import android.view.View;

/**
 * A toolbar menu's popups: the overflow menu that its overflow button opens, and the sub-menu of
 * an item that is run. The overflow opens on the menu view's next turn, once it can be shown.
 */
public final class DropState implements MenuPresenter {
    public final View menuView;
    public final MenuItemSource overflow;
    /** The overflow's opening, posted and not run yet. */
    public Runnable pendingAction;
    /** The overflow popup while it is open. */
    public MenuItemSource source;
    /** The sub-menu popup of the last item run. */
    public MenuItemSource actionSource;

    public DropState(View menuView, MenuItemSource overflow) {
        this.menuView = menuView;
        this.overflow = overflow;
    }

    /** Opens the overflow popup, unless it is open or opening. */
    public boolean tryShow() {
        if (pendingAction != null || source != null && source.getSource().isShowing()) {
            return false;
        }
        pendingAction = () -> {
            overflow.getSource().show();
            source = overflow;
            pendingAction = null;
        };
        menuView.post(pendingAction);
        return true;
    }

    /** Closes the overflow popup, or stops its opening; false when neither is there. */
    public boolean tryDismiss() {
        if (pendingAction != null) {
            menuView.removeCallbacks(pendingAction);
            pendingAction = null;
            return true;
        }
        if (source == null) {
            return false;
        }
        source.getSource().dismiss();
        source = null;
        return true;
    }

    /** Runs an item that holds a sub-menu: its popup opens. */
    @Override
    public boolean tryDismiss(Object item) {
        MenuItemSource subMenu = (MenuItemSource) item;
        subMenu.getSource().show();
        actionSource = subMenu;
        return true;
    }
}
