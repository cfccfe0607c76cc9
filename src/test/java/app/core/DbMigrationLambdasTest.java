/*
 * Calls the apply2 lambdas held in DbMigration's MIGRATION_ constants directly with small
 * hand-built inputs, and checks what each returns or does to its argument. The cases cover string
 * and field selectors, an IndexedValue wrapper, dialog contents and Lottie colour filters.
 * CustomIconEntity equality is checked as well. The view-based lambdas get a Robolectric activity
 * as their context.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import bitpit.launcher.Screen;
import bitpit.launcher.notification.NotificationCategory;
import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.SimpleColorFilter;
import java.util.Arrays;
import kotlin.collections.IndexedValue;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbMigrationLambdasTest {
    /**
     * Built and set up per test instance; the dialog builders and animation views below use it as
     * their context.
     */
    private final Activity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();

    @Test
    public void categoryCaseAndFieldSelectors() {
        assertEquals("WHEN 'msg' THEN 2", DbMigration.MIGRATION_17.apply2(NotificationCategory.MESSAGE));
        Quintuple q = new Quintuple("a", "b", "c", "d", "e");
        // MIGRATION_2 and MIGRATION_4 pick the third and fifth fields of the quintuple.
        assertEquals("c", DbMigration.MIGRATION_2.apply2(q));
        assertEquals("e", DbMigration.MIGRATION_4.apply2(q));
    }

    @Test
    public void migrationTenIndexesTheHoldersItems() {
        StateHolder holder = new StateHolder();
        holder.value = Arrays.asList("a", "b");
        // The result is an IndexedValue at index 0 whose value is the holder's list itself.
        IndexedValue<?> indexed = (IndexedValue<?>) DbMigration.MIGRATION_10.apply2(holder);
        assertEquals(0, indexed.getIndex());
        assertEquals(holder.value, indexed.getValue());
    }

    @Test
    public void messageDialogs() {
        DialogBuilder calendars = new DialogBuilder(activity);
        DbMigration.MIGRATION_5.apply2(calendars);
        assertEquals(Arrays.asList("Calendars to show", "No calendars were found."), Screen.texts(calendars.content));
        // Besides filling the content, MIGRATION_5 sets the options' flagged field.
        assertTrue(calendars.options.flagged);

        DialogBuilder links = new DialogBuilder(activity);
        DbMigration.MIGRATION_28.apply2(links);
        assertEquals(Arrays.asList("Check app links", "UserState is null"), Screen.texts(links.content));
    }

    /**
     * Reads the colour of the COLOR_FILTER callback registered under a layer's ".**" key path; a
     * layer without such a callback makes the chained calls throw.
     */
    private static int color(LottieAnimationView view, String layer) {
        return ((SimpleColorFilter) view.valueCallbacks.get(layer + ".**").get(LottieProperty.COLOR_FILTER).getValue()).getColor();
    }

    @Test
    public void lottieLayersAreTinted() {
        LottieAnimationView view = new LottieAnimationView(activity);
        DbMigration.MIGRATION_7.apply2(view);
        // Comparing as lists checks the order of the registered keys, not just which ones exist.
        assertEquals(Arrays.asList("NiagaraPro.**", "Circle1.**", "Circle2.**", "Circle3.**", "Circle4.**",
                "CircleForeground.**", "Line.**"), Arrays.asList(view.valueCallbacks.keySet().toArray()));
        // Circle2 shares the first layer's colour while Circle1 differs, so the layers get at
        // least two distinct tints.
        assertEquals(color(view, "NiagaraPro"), color(view, "Circle2"));
        assertNotEquals(color(view, "Circle1"), color(view, "Circle2"));

        LottieAnimationView checks = new LottieAnimationView(activity);
        DbMigration.MIGRATION_6.apply2(checks);
        assertEquals(Color.WHITE, color(checks, "PenBackground"));
        assertEquals(color(checks, "Squircle"), color(checks, "Checkmark"));
    }

    /**
     * Equality covers every constructor argument, including the nested IconInfo: changing only the
     * last argument, or only IconInfo's second field, breaks it.
     */
    @Test
    public void customIconEntityComparesEveryField() {
        CustomIconEntity a = new CustomIconEntity(1, new IconInfo(5, 0), "res", null, null, "src", "p", 0, 1);
        CustomIconEntity same = new CustomIconEntity(1, new IconInfo(5, 0), "res", null, null, "src", "p", 0, 1);
        CustomIconEntity later = new CustomIconEntity(1, new IconInfo(5, 0), "res", null, null, "src", "p", 0, 2);
        assertEquals(a, same);
        assertEquals(a.hashCode(), same.hashCode());
        assertNotEquals(a, later);
        assertNotEquals(a, new CustomIconEntity(1, new IconInfo(5, 2), "res", null, null, "src", "p", 0, 1));
    }
}
