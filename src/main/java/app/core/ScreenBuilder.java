package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Collects a screen's header and entries, in the order they are added, into a ScreenNode.
 */
public final class ScreenBuilder {
    public int title;
    public int icon;
    public boolean disabled;
    public boolean expandable;
    private final List<Object> entries = new ArrayList<>();

    /** parent and appContext are what the screens pass; the builder needs neither. */
    public ScreenBuilder(ScreenBuilder parent, AppContext appContext) {
    }

    public void add(PreferenceItem item) {
        entries.add(item);
    }

    public void add(ScreenNode node) {
        entries.add(node);
    }

    public ScreenNode build() {
        return new ScreenNode(title, icon, disabled, expandable, Collections.unmodifiableList(new ArrayList<>(entries)));
    }
}
