package app.core;

/**
 * One vote, known by its id.
 */
public final class VoteEntry {
    public final int id;

    public VoteEntry(int id) {
        this.id = id;
    }
}
