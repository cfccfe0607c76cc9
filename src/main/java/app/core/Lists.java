package app.core;

import java.util.List;

public final class Lists {
    private Lists() {
    }

    /** The index of the last element; -1 for an empty list. */
    public static int lastIndex(List list) {
        return list.size() - 1;
    }
}
