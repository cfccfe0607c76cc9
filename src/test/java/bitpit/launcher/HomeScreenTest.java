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
        // The launcher's install source, as on a device where it was installed from this build (adb: the shell).
        shadowOf(app.getPackageManager()).setInstallSourceInfo(app.getPackageName(), "com.android.shell", "com.android.shell");
        // -Dcmd=WORD starts the program from a secret command's app link: its confirmation shows, and Run is pressed.
        String cmd = System.getProperty("cmd");
        android.content.Intent intent = new android.content.Intent(app, HomeActivity.class);
        if (cmd != null) intent.setAction(android.content.Intent.ACTION_VIEW).setData(android.net.Uri.parse("https://app.example/app-link/secret-command?cmd=" + cmd));
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        if (cmd != null) pressRun(controller.get());
        HomeActivity home = controller.get();
        // The drawer was built at the application's start and reloads as each app is added.
        for (int i = 0; i < 200 && (home.homeScreen.drawerController.getContent() == null || !Screen.describe(home).contains("Books")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(home));
        ViewGroup content = home.findViewById(android.R.id.content);
        assertNotNull(home.contentRoot);
        assertEquals(home.contentRoot, content.getChildAt(0));
        System.out.println(Screen.describe(home));
        System.out.println("koin: " + org.koin.core.context.GlobalContext.INSTANCE.get().getInstanceRegistry().size() + " definitions");
        // Work a command enqueued (the uploads) runs on WorkManager's threads, started from the main looper: print it once it has ended.
        androidx.work.WorkQuery all = androidx.work.WorkQuery.Builder.fromStates(java.util.Arrays.asList(androidx.work.WorkInfo.State.values())).build();
        java.util.List<androidx.work.WorkInfo> work = androidx.work.WorkManager.getInstance(app).getWorkInfos(all).get();
        for (int i = 0; i < 200 && work.stream().anyMatch(w -> !w.getState().isFinished()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            work = androidx.work.WorkManager.getInstance(app).getWorkInfos(all).get();
        }
        for (androidx.work.WorkInfo w : work) System.out.println("work: " + w.getTags() + " " + w.getState() + " after " + w.getRunAttemptCount() + " run");
        File png = Screen.savePng(home, "home.png");
        System.out.println("saved " + png.getPath());
        assertTrue(png.length() > 0);
    }

    private static void pressRun(HomeActivity home) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        System.out.println(Screen.describe(home));
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        java.util.ArrayList<android.view.View> run = new java.util.ArrayList<>();
        if (dialog != null) dialog.getWindow().getDecorView().findViewsWithText(run, "Run", android.view.View.FIND_VIEWS_WITH_TEXT);
        run.removeIf(v -> !(v instanceof android.widget.Button));
        if (!run.isEmpty()) run.get(0).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
