package app.core;

/**
 * Finds a toolbar item's popup as the menu state's open sub-menu.
 */
public final class PresenterPopupCallback extends MenuItemData {
    public final DropState sourceHolder;

    public PresenterPopupCallback(DropState sourceHolder) {
        this.sourceHolder = sourceHolder;
    }
}
