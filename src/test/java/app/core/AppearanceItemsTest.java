/*
 * Exercises the settings screen's appearance dialogs under Robolectric. Each test clicks the
 * parent of a row's text on a SettingsActivity and takes the latest dialog. It then checks what
 * that dialog writes to the default shared preferences, the app's SQLite Database and the fonts
 * folder under the files directory, and what reaches the views of a HomeActivity built beside it.
 * Fonts are told apart by the width of a fixed sample string at a fixed size, with gaps over 1 px
 * counting as different. Every dialog opened through shown is also drawn to a PNG in target/ and
 * its texts are printed.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import bitpit.launcher.Screen;
import bitpit.launcher.savesystem.Database;
import bitpit.launcher.settings.SettingsActivity;
import bitpit.launcher.ui.HomeActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The settings' appearance items, each opened from its row on the settings screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppearanceItemsTest {
    /**
     * JUnit makes a new instance for each test, so both activities are set up afresh every time;
     * home is there so theme and font changes can be seen reaching an open home screen.
     */
    private final Application app = ApplicationProvider.getApplicationContext();
    private final SharedPreferences prefs = android.preference.PreferenceManager.getDefaultSharedPreferences(app);
    private final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    private final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

    /** Clicks the settings row titled title and gives the dialog it opens, saved as a PNG under target/. */
    private Dialog open(String title) throws Exception {
        ((View) find(settings.list, title).getParent()).performClick();
        return shown(title);
    }

    /** The dialog that shows, saved as name's PNG under target/ and its texts printed. */
    private static Dialog shown(String name) throws Exception {
        // Takes whatever dialog opened last, so it must be called right after the click that opens
        // it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // Measures at an exact 720 px width and at most 1600 px height, then lays out at the
        // measured size so the bitmap fits the content.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Settles state-list drawables at once so the picture shows their final state.
        root.jumpDrawablesToCurrentState();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Spaces become underscores, so "Theme colour" is saved as Theme_colour.png;
        // FileOutputStream throws if target/ does not exist.
        try (FileOutputStream out = new FileOutputStream(new File("target", name.replace(' ', '_') + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(name + ": " + Screen.texts(root));
        return dialog;
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; it returns null
     * when none matches, so callers that use the result directly fail with a NullPointerException.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    private static TextView find(Dialog dialog, String text) {
        return find(dialog.getWindow().getDecorView(), text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Width in pixels of a fixed sample at text size 100; fonts are compared by this number rather
     * than by Typeface identity.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(100);
        return paint.measureText("Hamburgefonts");
    }

    /** Picks the row titled name in the settings' font chooser and gives the width of its typeface. */
    private float choose(String name) throws Exception {
        // Dismissing and idling let posted work run before the chosen row's own typeface is
        // measured, and callers compare that width with what the app then draws.
        Dialog dialog = open("Font");
        TextView row = find(dialog, name);
        ((View) row.getParent()).performClick();
        dialog.dismiss();
        idle();
        return width(row.getTypeface());
    }

    /** The "Tools" cell of home's drawer once it is drawn in the typeface that the FontManager holds. */
    private static TextView tools(HomeActivity home) throws Exception {
        // FontManager comes from Koin and is cast to FontManagerImpl to read the typeface it
        // currently holds.
        Typeface held = ((FontManagerImpl) KoinJavaComponent.<FontManager>get(FontManager.class)).getTypeface();
        TextView cell = null;
        // Tries up to 200 times, 10 ms apart (about two seconds), until the Tools cell exists and
        // uses that very Typeface object; on timeout it returns the last cell found, which may be
        // null.
        for (int i = 0; i < 200 && (cell == null || cell.getTypeface() != held); i++, Thread.sleep(10)) {
            idle();
            cell = find(home.contentRoot, "Tools");
        }
        return cell;
    }

    @Test
    public void themeColourIsStoredAndTintsTheOpenHomeScreen() throws Exception {
        Dialog dialog = open("Theme colour");
        ArrayList<View> cells = new ArrayList<>();
        // Colour cells are matched by the content description Red, and the click goes to the
        // cell's parent.
        dialog.getWindow().getDecorView().findViewsWithText(cells, "Red", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        ((View) cells.get(0).getParent()).performClick();
        idle();
        int stored = prefs.getInt("bitpit.launcher.key.THEME_COLOR_OVERRIDE", 0);
        // Only checks that the stored colour leans red, not its exact value.
        assertTrue(Color.red(stored) > Color.blue(stored));
        assertFalse(dialog.isShowing());
        // The tint view's background is the stored colour with its alpha replaced by 0x33, so a
        // stored 0xFFFF0000 gives 0x33FF0000; the action button is tinted with the full stored
        // colour.
        assertEquals(stored & 0xFFFFFF | 0x33000000, ((ColorDrawable) home.tintView.getBackground()).getColor());
        assertEquals(stored, home.fab.getBackgroundTintList().getDefaultColor());
    }

    @Test
    public void themeIsSavedInTheDatabaseAndRemoved() throws Exception {
        Dialog dialog = open("Theme");
        // The dialog's second text is taken as the theme name that the saved row must carry.
        String name = Screen.texts(dialog.getWindow().getDecorView()).get(1);
        find(dialog, "Save theme").performClick();
        idle();
        String query = "SELECT component, name FROM Theme";
        // A new Database helper reads the table the dialog wrote; the component column holds the
        // home activity's flattened component name.
        try (Cursor rows = new Database(app).getReadableDatabase().rawQuery(query, null)) {
            assertTrue(rows.moveToFirst());
            assertEquals("bitpit.launcher/bitpit.launcher.ui.HomeActivity", rows.getString(0));
            assertEquals(name, rows.getString(1));
        }
        // Reopening the dialog and removing the theme must leave the Theme table empty.
        find(open("Theme"), "Remove theme").performClick();
        idle();
        try (Cursor rows = new Database(app).getReadableDatabase().rawQuery(query, null)) {
            assertEquals(0, rows.getCount());
        }
    }

    @Test
    public void fontChooserAppliesTheChosenFontAndRemovesACustomOne() throws Exception {
        File fonts = new File(app.getFilesDir(), "fonts");
        fonts.mkdirs();
        File custom = new File(fonts, "my_font.ttf");
        File old = new File(fonts, "old_font.ttf");
        // Two copies of a bundled font act as custom fonts; the labels drop the extension and turn
        // underscores into spaces, so my_font.ttf is listed as "my font".
        Files.copy(new File("src/main/res/font/work_sans_medium.ttf").toPath(), custom.toPath());
        Files.copy(custom.toPath(), old.toPath());
        Dialog dialog = open("Font");
        // Order matters: the two built-in entries, each followed by its primary font line, then
        // System, the custom files, the hint and the add button.
        assertEquals(Arrays.asList("Font", "Default", "Primary font: Work Sans", "Alternative", "Primary font: Josefin Sans", "System",
                "my font", "old font", "Long press a font to remove it.", "Add custom font"), Screen.texts(dialog.getWindow().getDecorView()));
        float workSans = width(find(dialog, "Default").getTypeface());
        float alternative = width(find(dialog, "Alternative").getTypeface());
        // Each built-in entry must differ by more than 1 px from the platform typeface, and the
        // two entries from each other.
        assertNotEquals(width(Typeface.DEFAULT), workSans, 1f);
        assertNotEquals(width(Typeface.SERIF), alternative, 1f);
        assertNotEquals(workSans, alternative, 1f);

        // A long press on a custom font asks, then removes it.
        ((View) find(dialog, "old font").getParent()).performLongClick();
        // The file is gone as soon as OK is clicked, with no idling in between.
        find(shown("Remove font"), "OK").performClick();
        assertFalse(old.exists());

        ((View) find(dialog, "my font").getParent()).performClick();
        dialog.dismiss();
        idle();
        // Only the file name is stored, not a path.
        assertEquals("my_font.ttf", prefs.getString("bitpit.launcher.key.CUSTOM_FONT_FILE_NAME", null));
        FontManagerImpl manager = (FontManagerImpl) KoinJavaComponent.<FontManager>get(FontManager.class);
        // my_font.ttf is a copy of the Work Sans file, so the held typeface measures the same as
        // the Default entry.
        assertEquals(workSans, width(manager.getTypeface()), 0.01f);
    }

    @Test
    public void drawerLabelsTakeTheChosenFont() throws Exception {
        // The drawer's Tools label must render at the width of the chosen Alternative entry.
        assertEquals(choose("Alternative"), width(tools(home).getTypeface()), 0.01f);
    }

    @Test
    public void theStoredFontAppliesFromTheNextStart() throws Exception {
        float alternative = choose("Alternative");
        // Terminating and recreating the application, then building a new home activity, shows the
        // choice is read back at start.
        app.onTerminate();
        app.onCreate();
        assertEquals(alternative, width(tools(Robolectric.buildActivity(HomeActivity.class).setup().get()).getTypeface()), 0.01f);
    }

    @Test
    public void anAddedFontIsCopiedAmongTheCustomFontsAndListed() throws Exception {
        // The picked file sits in the cache directory and is returned as a file URI in the result
        // of the ACTION_OPEN_DOCUMENT request.
        File picked = new File(app.getCacheDir(), "picked_font.ttf");
        Files.copy(new File("src/main/res/font/josefin_sans.ttf").toPath(), picked.toPath());
        find(open("Font"), "Add custom font").performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, request.intent.getAction());
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The copy under files/fonts keeps the picked file's name and must match it byte for byte.
        assertArrayEquals(Files.readAllBytes(picked.toPath()), Files.readAllBytes(new File(app.getFilesDir(), "fonts/picked_font.ttf").toPath()));
        // Reopening the dialog must list the new font under its derived label.
        assertTrue(Screen.texts(open("Font").getWindow().getDecorView()).contains("picked font"));
    }

    @Test
    public void togglesStoreTheMediaPlayerOrRunTheirActionAndRereadTheRows() throws Exception {
        Dialog dialog = open("Toggles");
        CheckBox player = (CheckBox) find(dialog, "Show media player");
        CheckBox work = (CheckBox) find(dialog, "Show work section");
        player.setChecked(true);
        // Checking the box writes the preference at once, with no idling needed.
        assertTrue(prefs.getBoolean("bitpit.launcher.key.SHOW_MEDIA_PLAYER", false));
        // The work toggle starts checked, and unchecking it stores false only after idling.
        assertTrue(work.isChecked());
        work.setChecked(false);
        idle();
        assertFalse(prefs.getBoolean("bitpit.launcher.key.SHOW_WORK_SECTION", true));
        // The model reached through the check box's tag holds the reread rows, true then false.
        assertEquals(Arrays.asList(true, false), ((ToggleChangedCallback) work.getTag()).owner.model.rows);
    }
}
