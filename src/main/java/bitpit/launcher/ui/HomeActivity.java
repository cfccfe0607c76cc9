package bitpit.launcher.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.BaseActivity;
import app.core.HomeScreen;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentRoot = new FrameLayout(this);
        setContentView(contentRoot);
        homeScreen = new HomeScreen();
        new bitpit.launcher.theming.WallpaperController(this).suggestDisplaySize(kotlinx.coroutines.GlobalScope.INSTANCE);
    }
}
