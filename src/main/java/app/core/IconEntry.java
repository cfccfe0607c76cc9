package app.core;

/**
 * An app row's icon: the app's id, its icon bytes and the custom icon it is linked to, if any.
 */
public final class IconEntry {
    public int id;
    public byte[] icon;
    public Long customIconId;
}
