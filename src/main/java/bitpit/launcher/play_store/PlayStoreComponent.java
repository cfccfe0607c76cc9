package bitpit.launcher.play_store;

/** The Play Store component that the dependency-injection module binds. */
public class PlayStoreComponent {
}
