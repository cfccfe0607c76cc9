package bitpit.launcher.icon.anycon_voting;

/**
 * A vote for an app's icon, and the icon pack it was cast for.
 */
public final class AppVoteRecord {
    public final String packId;

    public AppVoteRecord(String packId) {
        this.packId = packId;
    }
}
