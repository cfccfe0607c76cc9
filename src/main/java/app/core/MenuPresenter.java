package app.core;

/**
 * Runs a toolbar menu's item; true when the item was handled.
 */
public interface MenuPresenter {

    boolean tryDismiss(Object item);
}
