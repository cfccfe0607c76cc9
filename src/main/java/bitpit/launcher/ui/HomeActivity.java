package bitpit.launcher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.AppDrawerController;
import app.core.BaseActivity;
import app.core.HomeScreen;
import app.core.DatabaseQueries;
import app.core.IconProvider;
import app.core.LauncherLoadManager;
import app.core.PrivateSpaceState;
import app.core.SectionHost;
import app.core.SecretCommandHandler;
import app.core.SecretCommandTypesKt;

/**
 * The home screen: the HOME and LAUNCHER activity.
 */
public class HomeActivity extends BaseActivity {
    /**
     * The root that the home screen's views are added to.
     */
    public ViewGroup contentRoot;
    /** The home screen's state. */
    public HomeScreen homeScreen;
    /** The list of all apps; StartupComponent builds it once it comes in. */
    public AppDrawerController appDrawer;
    /** Runs the secret commands that app links carry. */
    public SecretCommandHandler secretCommandHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentRoot = new FrameLayout(this);
        setContentView(contentRoot);
        homeScreen = new HomeScreen();
        new bitpit.launcher.theming.WallpaperController(this).suggestDisplaySize(kotlinx.coroutines.GlobalScope.INSTANCE);
        SectionHost host = new SectionHost(this);
        appDrawer = new AppDrawerController(new LauncherLoadManager(), host, new DatabaseQueries(host), new PrivateSpaceState(this), new IconProvider(this));
        contentRoot.addView(host.getView());
        secretCommandHandler = new SecretCommandHandler(this);
        SecretCommandTypesKt.runAppLinkCommand(secretCommandHandler, getIntent());
    }

    /** Runs the secret command that an app link carries. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SecretCommandTypesKt.runAppLinkCommand(secretCommandHandler, intent);
    }

    public void recreateHome() {
        recreate();
    }
}
