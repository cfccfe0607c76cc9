package bitpit.launcher.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.AppDrawerController;
import app.core.BaseActivity;
import app.core.HomeScreen;
import app.core.PagerRoot;
import org.koin.java.KoinJavaComponent;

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
    /** The list of all apps, as StartupComponent built it. */
    public AppDrawerController appDrawer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentRoot = new FrameLayout(this);
        setContentView(contentRoot);
        homeScreen = KoinJavaComponent.get(HomeScreen.class);
        new bitpit.launcher.theming.WallpaperController(this).suggestDisplaySize(kotlinx.coroutines.GlobalScope.INSTANCE);
        appDrawer = homeScreen.drawerController;
        PagerRoot pager = KoinJavaComponent.get(PagerRoot.class);
        pager.addPage(appDrawer.getSectionHost().getView());
        if (pager.getParent() != null) {
            ((ViewGroup) pager.getParent()).removeView(pager);
        }
        contentRoot.addView(pager);
    }
}
