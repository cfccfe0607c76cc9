package app.core;

/**
 * The kinds of items that lists hold.
 */
public enum ItemKind {
    APP, SHORTCUT, CATEGORY, FOLDER, WIDGET, CONTACT, SEPARATOR
}
