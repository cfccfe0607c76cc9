package app.core;

import java.util.List;

/**
 * A built screen: its header and its entries in order, each a PreferenceItem or a nested
 * ScreenNode.
 */
public final class ScreenNode {
    public final int title;
    public final int icon;
    public final boolean disabled;
    public final boolean expandable;
    public final List<Object> entries;

    public ScreenNode(int title, int icon, boolean disabled, boolean expandable, List<Object> entries) {
        this.title = title;
        this.icon = icon;
        this.disabled = disabled;
        this.expandable = expandable;
        this.entries = entries;
    }
}
