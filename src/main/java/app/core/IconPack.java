/*
 * Finds an app's icon in an installed icon pack by reading the pack's appfilter XML resource item
 * by item until one matches the app's package. It returns the drawable with its item position, or
 * null. Equality, hash code and string form depend only on the wrapped pack info.
 */
package app.core;

import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.Objects;

public final class IconPack extends IconPackBase {

    public final IconPackInfo iconPackInfo;

    public IconPack(IconPackInfo iconPackInfo) {
        this.iconPackInfo = iconPackInfo;
    }

    /**
     * The pack's drawable for an app, as an entry: the first item of the pack's res/xml/appfilter.xml
     * whose component is one of the app's (ComponentInfo{package/class}) and whose drawable the pack
     * holds. Null when the pack has none, or is no longer installed.
     */
    public final DrawableEntry find(PackageManager manager, String packageName) throws XmlPullParserException, IOException {
        String pack = iconPackInfo.packageName;
        Resources res;
        try {
            // A pack that was uninstalled throws NameNotFoundException here, which becomes a null
            // result rather than an error.
            res = manager.getResourcesForApplication(pack);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        // getIdentifier returns 0 when the pack ships no appfilter XML, so such packs yield null.
        int xml = res.getIdentifier("appfilter", "xml", pack);
        if (xml == 0) {
            return null;
        }
        XmlResourceParser parser = res.getXml(xml);
        try {
            // index counts non-matching item tags before the match, so a match on the third item
            // gets index 2.
            for (int index = 0; parser.next() != XmlPullParser.END_DOCUMENT; ) {
                if (parser.getEventType() != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                String component = parser.getAttributeValue(null, "component");
                String name = parser.getAttributeValue(null, "drawable");
                // An item without a drawable attribute, or naming a drawable the pack lacks, gets
                // id 0 and is skipped.
                int id = name == null ? 0 : res.getIdentifier(name, "drawable", pack);
                // The trailing slash keeps package "com.a" from matching a component of
                // "com.ab/...".
                if (id != 0 && component != null && component.startsWith("ComponentInfo{" + packageName + "/")) {
                    return new DrawableEntry(res.getDrawable(id, null), new Style(), index, null, name, true, true);
                }
                index++;
            }
        } finally {
            // Runs on match, end of document or parse exception, so the parser is always closed.
            parser.close();
        }
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IconPack)) {
            return false;
        }
        IconPack other = (IconPack) o;
        if (!Objects.equals(iconPackInfo, other.iconPackInfo)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        IconPackInfo info = iconPackInfo;
        // A null info hashes to 0, matching equals, which treats two null infos as equal.
        return info == null ? 0 : info.hashCode();
    }

    @Override
    public final String toString() {
        return "IconPack(iconPackInfo=" + iconPackInfo + ")";
    }
}
