package bitpit.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.test.core.app.ApplicationProvider;
import bitpit.launcher.core.LauncherApplication;
import bitpit.launcher.ui.HomeActivity;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** Starts the program as the README's run command does: prints the home screen and saves its PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {
    @Test
    public void startsHome() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        assertTrue(app instanceof LauncherApplication);
        for (String[] a : new String[][] {{"org.example.notes", "Notes"}, {"org.example.camera", "Camera"}, {"org.example.books", "Books"}}) {
            Apps.install(app, android.os.Process.myUserHandle(), a[0], a[1]);
        }
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // The drawer was built at the application's start and reloads as each app is added.
        for (int i = 0; i < 200 && (home.appDrawer.getContent() == null || !Screen.describe(home).contains("Books")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(home));
        ViewGroup content = home.findViewById(android.R.id.content);
        assertNotNull(home.contentRoot);
        assertEquals(home.contentRoot, content.getChildAt(0));
        System.out.println(Screen.describe(home));
        System.out.println("koin: " + org.koin.core.context.GlobalContext.INSTANCE.get().getInstanceRegistry().size() + " definitions");
        File png = Screen.savePng(home, "home.png");
        System.out.println("saved " + png.getPath());
        assertTrue(png.length() > 0);
    }
}
