package app.core;

/** Which dialog button was chosen. */
public enum ButtonType {
    POSITIVE,
    NEGATIVE
}
