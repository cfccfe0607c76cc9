package bitpit.launcher.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.AppDrawerController;
import app.core.PhoneActivity;
import app.core.HomeScreen;
import app.core.PagerRoot;
import app.core.SecretCommandHandler;
import app.core.SecretCommandTypesKt;
import org.koin.java.KoinJavaComponent;

/**
 * The home screen: the HOME and LAUNCHER activity.
 */
public class HomeActivity extends PhoneActivity {
    /**
     * The root that the home screen's views are added to.
     */
    public ViewGroup contentRoot;
    /** The home screen's state. */
    public HomeScreen homeScreen;
    /** Runs the secret commands that app links carry. */
    public SecretCommandHandler secretCommandHandler;
    /** The tint over the wallpaper, the scroll bar and the FAB, which take the theme's colours. */
    public bitpit.launcher.theming.BackgroundTintView tintView;
    public app.core.ScrollbarController scrollbar;
    public com.google.android.material.floatingactionbutton.FloatingActionButton fab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentRoot = new FrameLayout(this);
        setContentView(contentRoot);
        homeScreen = KoinJavaComponent.get(HomeScreen.class);
        new bitpit.launcher.theming.WallpaperController(this).suggestDisplaySize(kotlinx.coroutines.GlobalScope.INSTANCE);
        AppDrawerController appDrawer = homeScreen.drawerController;
        PagerRoot pager = KoinJavaComponent.get(PagerRoot.class);
        pager.addPage(appDrawer.getSectionHost().getView());
        if (pager.getParent() != null) {
            ((ViewGroup) pager.getParent()).removeView(pager);
        }
        contentRoot.addView(pager);
        fab = appDrawer.getSectionHost().getFab();
        tintView = new bitpit.launcher.theming.BackgroundTintView(this);
        contentRoot.addView(tintView, 0);
        scrollbar = new app.core.ScrollbarController(new bitpit.launcher.scrollbar.ScrollbarHandle(this));
        contentRoot.addView(scrollbar.handle, new FrameLayout.LayoutParams(12, 120, android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL));
        new app.core.DialogActionLambda(this, 22, new app.core.ThemeApplier()).apply2(
                org.koin.java.KoinJavaComponent.<bitpit.launcher.theming.ThemeSource>get(bitpit.launcher.theming.ThemeSource.class).getThemePalette());
        secretCommandHandler = new SecretCommandHandler(this);
        // The link's command runs once: a recreated activity (with a saved state) only takes the scope's dialogs.
        SecretCommandTypesKt.runAppLinkCommand(secretCommandHandler, savedInstanceState == null ? getIntent() : null);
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

    /** Going home, as the usage breaker notification's action does, completes the break. */
    @Override
    protected void onResume() {
        super.onResume();
        KoinJavaComponent.<app.core.UsageBreakerNotifier>get(app.core.UsageBreakerNotifier.class).completeBreak();
    }
}
