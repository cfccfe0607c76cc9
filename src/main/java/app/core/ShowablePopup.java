package app.core;

/**
 * A popup that a toolbar button opens.
 */
public interface ShowablePopup {

    boolean isShowing();

    void dismiss();
}
