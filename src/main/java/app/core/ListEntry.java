package app.core;

/**
 * An entry of a list, shown by its title; a pager's entry also has its item's kind and may be
 * hidden.
 */
public class ListEntry {
    public final CharSequence title;
    public final ItemKind kind;
    private final boolean hidden;

    ListEntry(CharSequence title) {
        this(title, null, false);
    }

    public ListEntry(CharSequence title, ItemKind kind, boolean hidden) {
        this.title = title;
        this.kind = kind;
        this.hidden = hidden;
    }

    public boolean isHidden() {
        return hidden;
    }
}
