package app.core;

/** What the app's data is reloaded by: the labels, the icons, or everything about the apps. */
public enum LoadCategory {
    ALL_LABELS, ALL_ICONS, APP_ALL_PROPERTIES
}
