package app.core;

import androidx.appcompat.view.menu.ActionMenuItemView;

/**
 * Finds a toolbar item's popup as the menu state's open sub-menu.
 */
public final class PresenterPopupCallback extends ActionMenuItemView.PopupCallback {
    public final DropState sourceHolder;

    public PresenterPopupCallback(DropState sourceHolder) {
        this.sourceHolder = sourceHolder;
    }
}
