package app.core;

/**
 * Finds the popup that a toolbar item has opened.
 */
public abstract class MenuItemData {
}
