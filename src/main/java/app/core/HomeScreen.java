package app.core;

import java.util.ArrayList;
import java.util.List;

/** The home screen's state: the parts that run on it, such as the arcade game, and what StartupComponent builds. */
public class HomeScreen {
    public final List<Object> listeners = new ArrayList<>();
    public DataModule dataModule;
    public DataLoader feed;
    public HomeModule homeModule;
    public Shelf shelf;
    public Tile tile;
    public HomeModel homeModel;
    public SettingsPanel settingsPanel;
    public AppDrawerController drawerController;
    public Object host;

    /** Loads the home feed again. */
    public void refreshContent() {
        if (feed != null) {
            feed.load();
        }
    }
}
