/*
 * Robolectric tests that set up a HomeActivity and call ActionId's lambdas through apply2 with
 * dialog and popup builders, the activity, list entries, locales and runnables. The tests check
 * the returned values and the texts, buttons and clicks of the dialogs that the lambdas configure.
 * ValueSetter is checked through a StateHolder, which it fills from a cursor, a popup choice or a
 * button mode. find searches a dialog's views, and show applies a lambda to a builder before
 * showing it.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import bitpit.launcher.Screen;
import bitpit.launcher.ui.HomeActivity;
import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.Locale;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ActionId's lambdas and ValueSetter, on the home activity. */
@RunWith(RobolectricTestRunner.class)
public class ActionIdTest {
    private HomeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Depth-first, pre-order search that returns the first view of type whose text equals text, or
     * null. A null text matches any view of the type; a non-null text casts to TextView, so it
     * needs a TextView type.
     */
    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return root;
        }
        // The instanceof test is in the loop condition, so a leaf view ends the loop at once.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    private Dialog show(ActionId lambda, DialogBuilder builder) {
        // A lambda that configures a builder returns Unit; this is checked before the builder's
        // dialog is shown.
        assertSame(Unit.INSTANCE, lambda.apply2(builder));
        return builder.show();
    }

    @Test
    public void dialogsShowTheirTextsButtonsAndProgress() {
        Dialog root = show(ActionId.action26, new DialogBuilder(activity));
        // Screen.texts lists the dialog's texts in view order: title, message, then the buttons.
        assertEquals(Arrays.asList("Root access denied", "Locking the screen needs root access.", "Help", "Cancel"),
                Screen.texts(root.getWindow().getDecorView()));
        // Clicking Help starts an activity; the shadow records it, and its data is the help
        // article's address.
        find(root.getWindow().getDecorView(), TextView.class, "Help").performClick();
        assertEquals("https://help.app.example/article/root-access",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

        DialogBuilder loading = new DialogBuilder(activity);
        Dialog progress = show(ActionId.action22, loading);
        // action22 makes the dialog non-cancelable and adds a progress bar.
        assertFalse(loading.config.cancelable);
        assertNotNull(find(progress.getWindow().getDecorView(), ProgressBar.class, null));

        Dialog preview = show(ActionId.action23, new DialogBuilder(activity));
        assertEquals(Arrays.asList("Switch launcher", "Launcher",
                "Shortcuts work only while this launcher is the default home app.", "OK", "Cancel"),
                Screen.texts(preview.getWindow().getDecorView()));
    }

    @Test
    public void locationPopupHandsOnTheChosenPlace() {
        StateHolder chosen = new StateHolder();
        // The ValueSetter built with 1 is the popup's callback and writes the picked place into
        // chosen.
        PopupBuilder popup = new PopupBuilder(activity, new ValueSetter(chosen, 1));
        ActionId.action14.apply2(popup);
        Dialog dialog = popup.show();
        assertEquals(Arrays.asList("Add app", "Where should the app go?", "Favorites", "All apps"),
                Screen.texts(dialog.getWindow().getDecorView()));
        find(dialog.getWindow().getDecorView(), TextView.class, "All apps").performClick();
        // Picking All apps stores AppLocation.ALL and dismisses the dialog.
        assertSame(AppLocation.ALL, chosen.value);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void iconsAreLayeredOverTheirColour() {
        // For an activity, these lambdas return a LayeredIcon whose background is a ColorDrawable
        // of the icon's colour; action19 returns null instead.
        LayeredIcon youtube = (LayeredIcon) ActionId.action2.apply2(activity);
        assertEquals(0xFFFFFFFF, ((ColorDrawable) youtube.getBackground()).getColor());
        LayeredIcon wolfram = (LayeredIcon) ActionId.action4.apply2(activity);
        assertEquals(0xFFDD1100, ((ColorDrawable) wolfram.getBackground()).getColor());
        assertNotNull(wolfram.getForeground());
        assertEquals(null, ActionId.action19.apply2(activity));
    }

    @Test
    public void mappersAndRunners() {
        // The label is followed by its detail in parentheses.
        assertEquals("Maps (Work)", ActionId.action1.apply2(new DetailListEntry("Maps", "Work")));
        assertEquals(false, ActionId.action10.apply2(new ListEntry("Maps")));
        assertEquals("Maps", ActionId.action18.apply2(new ListEntry("Maps")));
        assertEquals("en-US", ActionId.action25.apply2(Locale.US));
        assertEquals("", ActionId.action27.apply2(5));
        StateHolder holder = new StateHolder();
        holder.value = "v";
        assertEquals("v", ActionId.action7.apply2(holder));
        int[] runs = new int[1];
        // Each runner invokes its argument once, so the shared counter reaches 3.
        ActionId.action17.apply2((PendingAction) () -> runs[0]++);
        ActionId.action24.apply2((DeferredAction) () -> runs[0]++);
        ActionId.action29.apply2((ScheduledAction) () -> runs[0]++);
        assertEquals(3, runs[0]);
    }

    @Test
    public void valueSetterStoresPhotoValueAndChoice() {
        StateHolder holder = new StateHolder();
        // Both cursors have the single column data15, and try-with-resources closes them.
        try (MatrixCursor empty = new MatrixCursor(new String[] {"data15"});
                MatrixCursor photo = new MatrixCursor(new String[] {"data15"})) {
            // A cursor with no rows leaves holder.value null.
            new ValueSetter(holder, 0).apply2(empty);
            assertEquals(null, holder.value);
            photo.addRow(new Object[] {new byte[] {7, 8}});
            // A row's bytes come back as a ByteArrayInputStream, which is read after both cursors
            // are closed and whose first byte is 7.
            new ValueSetter(holder, 0).apply2(photo);
        }
        assertEquals(7, ((ByteArrayInputStream) holder.value).read());
        // With a null input, mode 2 stores POSITIVE and mode 5 stores NEGATIVE.
        new ValueSetter(holder, 2).apply2(null);
        assertSame(ButtonType.POSITIVE, holder.value);
        new ValueSetter(holder, 5).apply2(null);
        assertSame(ButtonType.NEGATIVE, holder.value);
    }
}
