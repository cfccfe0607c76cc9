/*
 * Keeps one menu popup and hands the same object back through getSource.
 */
package app.core;

/**
 * Holds a menu's popup.
 */
public final class MenuItemSource {
    public final MenuItemAction popup;

    public MenuItemSource(MenuItemAction popup) {
        this.popup = popup;
    }

    public MenuItemAction getSource() {
        return popup;
    }
}
