/*
 * Wraps one of two menu item forms, either an ActionMenuItemView alone or a MenuItemWrapper paired
 * with a separate view, and adapts it to MenuItemHolderBase. The kind value set by the constructor
 * picks the branch in every override. invoke consults getActionProvider to see whether a popup is
 * showing, and tryDismiss defers to the base class for kind 0.
 */
package app.core;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class ActionMenuItemAdapter extends MenuItemHolderBase {
    // 0: the target is an ActionMenuItemView, 1: the target is a MenuItemWrapper
    public final int kind;
    /**
     * Typed as View so it can hold either form; each override casts it by kind, so a mismatched
     * kind would throw ClassCastException.
     */
    public final View target;

    public ActionMenuItemAdapter(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.kind = 0;
        this.target = actionMenuItemView;
    }

    /**
     * The separate view goes to the base class, while the wrapper is kept as target for the kind 1
     * branches.
     */
    public ActionMenuItemAdapter(MenuItemWrapper menuItemWrapper, View view) {
        super(view);
        this.kind = 1;
        this.target = menuItemWrapper;
    }

    @Override // app.core.MenuItemHolderBase
    public final boolean invoke() {
        switch (this.kind) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.target;
                MenuPresenter menuPresenter = actionMenuItemView.mItemInvoker;
                // This gives true only when an invoker exists, it accepts the item, and the popup
                // from getActionProvider is then showing; a null invoker or a refused item gives
                // false.
                if (menuPresenter != null && menuPresenter.tryDismiss(actionMenuItemView.mItemData)) {
                    ShowablePopup actionProvider = getActionProvider();
                    if (actionProvider != null && actionProvider.isShowing()) {
                        return true;
                    }
                }
                return false;
            default:
                ((MenuItemWrapper) this.target).state.tryShow();
                return true;
        }
    }

    @Override // app.core.MenuItemHolderBase
    public final ShowablePopup getActionProvider() {
        MenuItemAction source;
        switch (this.kind) {
            case 0:
                ActionMenuItemView.PopupCallback popupCallback = ((ActionMenuItemView) this.target).mPopupCallback;
                if (popupCallback == null) {
                    return null;
                }
                // Assumes the callback is a PresenterPopupCallback; a null actionSource yields
                // null instead of throwing.
                MenuItemSource menuItemSource = ((PresenterPopupCallback) popupCallback).sourceHolder.actionSource;
                if (menuItemSource == null) {
                    source = null;
                } else {
                    source = menuItemSource.getSource();
                }
                return source;
            default:
                MenuItemSource menuItemSource2 = ((MenuItemWrapper) this.target).state.source;
                if (menuItemSource2 == null) {
                    return null;
                }
                return menuItemSource2.getSource();
        }
    }

    @Override // app.core.MenuItemHolderBase
    public boolean tryDismiss() {
        switch (this.kind) {
            case 1:
                DropState dropState = ((MenuItemWrapper) this.target).state;
                // A pending action blocks dismissal, and false tells the caller nothing changed.
                if (dropState.pendingAction != null) {
                    return false;
                }
                dropState.tryDismiss();
                return true;
            default:
                // Kind 0 falls back to the base class behaviour.
                return super.tryDismiss();
        }
    }
}
