package bitpit.launcher.icon.anycon_voting;

/**
 * A vote for an app's icon, and the icon pack it was cast for.
 */
public final class AppVoteRecord {
    public final String packId;
    /** The app voted for: its id and name. */
    public final Object id;
    public final String name;

    public AppVoteRecord(String packId, Object id, String name) {
        this.packId = packId;
        this.id = id;
        this.name = name;
    }
}
