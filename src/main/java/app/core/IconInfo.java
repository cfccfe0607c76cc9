package app.core;

/**
 * Names the item an icon belongs to: its id and its type (0 an app, 2 a shortcut).
 */
public final class IconInfo {
    public final int itemId;
    public final int itemType;

    public IconInfo(int itemId, int itemType) {
        this.itemId = itemId;
        this.itemType = itemType;
    }

    public int hashValue() {
        return itemId * 31 + itemType;
    }

    @Override
    public int hashCode() {
        return hashValue();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IconInfo && ((IconInfo) other).itemId == itemId && ((IconInfo) other).itemType == itemType;
    }

    @Override
    public String toString() {
        return "IconInfo(itemId=" + itemId + ", itemType=" + itemType + ")";
    }
}
