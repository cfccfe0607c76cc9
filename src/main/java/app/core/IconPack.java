package app.core;

public final class IconPack extends IconPackBase {

    public final IconPackInfo iconPackInfo;

    public IconPack(IconPackInfo iconPackInfo) {
        this.iconPackInfo = iconPackInfo;
    }

    /**
     * Equality and hash use only iconPackInfo, so equal packs hash alike.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // instanceof also rejects null.
        if (!(o instanceof IconPack)) {
            return false;
        }
        IconPack other = (IconPack) o;
        if (!Objects2.equals(iconPackInfo, other.iconPackInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        IconPackInfo info = iconPackInfo;
        // A null iconPackInfo hashes to 0.
        return info == null ? 0 : info.hashCode();
    }

    @Override
    public final String toString() {
        return "IconPack(iconPackInfo=" + iconPackInfo + ")";
    }
}
