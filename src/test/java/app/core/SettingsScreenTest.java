/*
 * Robolectric tests for the settings screen. The first test builds SettingsActivity, compares the
 * texts in its list, then clicks rows by title and checks the intent started or the dialog shown.
 * The second test builds AdvancedPreferenceScreen directly while the remote flag is set. The third
 * test drives ToggleTextAction's text toggle and its background classification. The helpers work
 * as a chain: find walks the view tree and collects matching TextViews, row takes the first
 * match's parent, and click clicks that parent and returns the next intent Robolectric recorded.
 * clearFlag runs after each test so that a remote value set in one test does not carry over to the
 * next.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import bitpit.launcher.Screen;
import bitpit.launcher.settings.SettingsActivity;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * The Robolectric application context. click reads recorded intents from it and the Analytics
     * check reads default preferences from it.
     */
    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * Each test builds its own objects, but RemoteConfig holds its value outside them. Resetting
     * the flag here stops the uninstall test's value from reaching later tests.
     */
    @After
    public void clearFlag() {
        RemoteConfig.setValue("show_uninstall_launcher_button", null);
    }

    /**
     * Returns the parent of the first TextView in activity.list whose text equals title, and the
     * tests click that parent as the row. If nothing matches, found.get(0) throws
     * IndexOutOfBoundsException.
     */
    private static View row(SettingsActivity activity, String title) {
        List<View> found = new ArrayList<>();
        find(activity.list, title, found);
        return (View) found.get(0).getParent();
    }

    /**
     * Searches depth-first in pre-order. It appends to found and never clears it, so a list reused
     * across calls keeps earlier matches ahead of later ones. contentEquals compares by
     * characters, so styled text still matches.
     */
    private static void find(View view, String title, List<View> found) {
        if (view instanceof TextView && title.contentEquals(((TextView) view).getText())) found.add(view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) find(((android.view.ViewGroup) view).getChildAt(i), title, found);
        }
    }

    /**
     * getNextStartedActivity consumes the next recorded intent. It returns null when the click
     * started no activity, and the caller's next call would then throw.
     */
    private Intent click(SettingsActivity activity, String title) {
        row(activity, title).performClick();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void settingsShowTheAdvancedScreenAndItsItemsAct() {
        // setup() drives the activity through create, start and resume, so the list is filled
        // before its texts are read.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The printed description is only a debugging aid and nothing asserts on it.
        System.out.println(Screen.describe(activity));
        // Only the first 24 texts are compared, and subList throws if the list holds fewer. The
        // order shows the Advanced items, with each licence row followed by its licence name,
        // placed before the Appearance section.
        assertEquals(Arrays.asList("Advanced", "App info", "Version 1.12.5", "Changelog", "Switch launcher", "Restart launcher",
                "Closes the home screen and opens it again.", "Privacy policy", "Terms of service", "Analytics",
                "Open-source licences", "Kotlin", "Apache License 2.0", "kotlinx.coroutines", "Apache License 2.0", "Koin",
                "Apache License 2.0", "Gson", "Apache License 2.0",
                "Appearance", "Theme colour", "Theme", "Font", "Toggles"), Screen.texts(activity.list).subList(0, 24));

        // App info must open the platform's application-details screen, naming the app's own
        // package as a package: URI.
        Intent info = click(activity, "App info");
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:bitpit.launcher", info.getDataString());
        assertEquals(android.provider.Settings.ACTION_HOME_SETTINGS, click(activity, "Switch launcher").getAction());
        // Restart launcher must start a HOME-category intent with the clear-task bit set. The mask
        // test passes whatever other flags are also present.
        Intent restart = click(activity, "Restart launcher");
        assertTrue(restart.hasCategory(Intent.CATEGORY_HOME));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals("http://localhost/privacy-policy", click(activity, "Privacy policy").getDataString());
        assertEquals("http://localhost/terms-of-service", click(activity, "Terms of service").getDataString());

        // Changelog opens a dialog rather than an activity, so its texts are read from the latest
        // dialog's decor view.
        row(activity, "Changelog").performClick();
        assertEquals(Arrays.asList("Changelog", "What changed in this version.", "The home screen takes the theme colours", "Choose a font, or add your own", "Invite a friend", "More", "Cancel"),
                Screen.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));

        // The preference is read with a default of false, so this passes only if ticking the box
        // and pressing OK stored true.
        row(activity, "Analytics").performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> views = new ArrayList<>();
        find(dialog, "Share anonymous usage data", views);
        ((CheckBox) views.get(0)).setChecked(true);
        // views still holds the checkbox at index 0 and find appends, so the first OK match lands
        // at index 1.
        find(dialog, "OK", views);
        ((Button) views.get(1)).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("bitpit.launcher.key.ANALYTICS_ENABLED", false));

        // A header folds its items away.
        List<View> header = new ArrayList<>();
        // This clicks the header's TextView itself, not the parent that row would return. Gson,
        // listed under this header in the first assertion, must then be gone from the texts.
        find(activity.list, "Open-source licences", header);
        header.get(0).performClick();
        assertFalse(Screen.texts(activity.list).contains("Gson"));
    }

    @Test
    public void uninstallShowsOnlyWhenTheRemoteFlagIsTrue() {
        AppContext appContext = new AppContext(app);
        AdvancedPreferenceScreen screen = new AdvancedPreferenceScreen(appContext, new LauncherHelper(), new SettingsHelper(app), new ChangelogProvider());
        RemoteConfig.setValue("show_uninstall_launcher_button", "true");
        // With the string "true" the built node holds 8 entries. The next call shows that
        // Boolean.TRUE is accepted as well.
        assertEquals(8, screen.build(new ScreenContext(), new ScreenBuilder(null, appContext)).entries.size());
        RemoteConfig.setValue("show_uninstall_launcher_button", Boolean.TRUE);
        ScreenBuilder parent = new ScreenBuilder(null, appContext);
        ScreenNode node = screen.build(new ScreenContext(), parent);
        // build places the new node as the first entry of the parent builder it was given.
        assertSame(node, parent.build().entries.get(0));
        // The uninstall item sits at index 3, the fourth entry.
        PreferenceItem uninstall = (PreferenceItem) node.entries.get(3);
        assertEquals("KEY_UNINSTALL_LAUNCHER", uninstall.key);
        // A fresh activity reads the flag while it is still true, so it shows an Uninstall
        // launcher row, and clicking that row starts ACTION_DELETE.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(Intent.ACTION_DELETE, click(activity, "Uninstall launcher").getAction());
        assertEquals("pref_screen_advanced", screen.getKey());
        // getChildren hands out a list that rejects add, so callers cannot change the screen's
        // children through it.
        assertThrows(UnsupportedOperationException.class, () -> screen.getChildren().add(screen));
    }

    @Test
    public void selectByTitleTogglesAndLoadsTheClassificationInTheBackground() throws Exception {
        TextView shown = new TextView(app);
        TextTarget target = new TextTarget(shown);
        List<Thread> threads = new ArrayList<>();
        // The classifier records the thread it runs on and folds its three arguments into the
        // result, so the assertions can see what the action passed in.
        Classifier classifier = new Classifier() {
            @Override
            Object classify(AppIndex index, Object hint, boolean flag) {
                threads.add(Thread.currentThread());
                return "app " + index.value + " " + hint + " " + flag;
            }
        };
        // A local class that implements both interfaces supplies the classifier to the action
        // through getClassifier.
        class Listener implements ActionListener, AppInfoProvider {
            public Classifier getClassifier() {
                return classifier;
            }
        }
        // The holder's number is the length of the resolved title string.
        RequestFactory factory = new RequestFactory() {
            @Override
            public RequestHolder create(android.content.Context context, int titleRes) {
                return new RequestHolder(context.getString(titleRes).length());
            }
        };
        ToggleTextAction action = new ToggleTextAction(target, "Work", factory, bitpit.launcher.R.string.analytics, new Listener());

        // The first click sets the target's text. The second click clears it, leaving selectedText
        // null and the view empty.
        action.onClick(new ActionHost(), new ActionAdapter(), shown);
        assertEquals("Work", shown.getText().toString());
        action.onClick(new ActionHost(), new ActionAdapter(), shown);
        assertNull(target.selectedText);
        assertEquals("", shown.getText().toString());

        // From Java, the suspend load is called through a raw Function2 that passes on
        // runBlocking's continuation. The raw casts are what let that call compile.
        Object loaded = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (Function2) (scope, cont) -> action.load(app, (Continuation) cont));
        assertEquals("app 9 null false", loaded);
        // classify ran on a thread other than the test's, which shows that load moves the work off
        // the caller's thread.
        assertNotSame(Thread.currentThread(), threads.get(0));
        // The lambda calls classify with index 4 directly and yields the same format, here with 4
        // in place of 9.
        assertEquals("app 4 null false", BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, new TextClassificationLambda(classifier, 4, null)));

        // An empty text is rejected at construction.
        assertThrows(IllegalArgumentException.class, () -> new ToggleTextAction(target, "", factory, 0, new Listener()));
    }
}
