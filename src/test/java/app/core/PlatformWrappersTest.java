/*
 * Checks that small static helpers forward to Android framework APIs and give the same results as
 * calling the framework directly. Each test passes a framework object through a helper and reads
 * it back with framework getters. A Proxy records Window.Callback calls, and a Robolectric
 * activity gives the popup anchor a window.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.textclassifier.TextClassification;
import android.widget.PopupWindow;
import androidx.test.core.app.ApplicationProvider;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformWrappersTest {
    @Test
    public void compatApiForwardsToTheFramework() {
        // The gain builder yields transient gain, and the delayed-gain helper turns delayed focus
        // gain off before build.
        AudioFocusRequest request = CompatApi.buildFocusRequest(
                CompatApi.withoutPauseOnDuck(CompatApi.withoutDelayedFocusGain(CompatApi.createGainBuilder())));
        assertEquals(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT, request.getFocusGain());
        assertFalse(request.acceptsDelayedFocusGain());
        // The hint-text flag and the color mode each make the round trip through the helper's
        // setter and getter.
        AccessibilityNodeInfo info = AccessibilityNodeInfo.obtain();
        CompatApi.setShowingHintText(info, true);
        assertTrue(CompatApi.isShowingHintText(info));
        Configuration configuration = new Configuration();
        CompatApi.setColorMode(configuration, Configuration.COLOR_MODE_HDR_YES);
        assertEquals(Configuration.COLOR_MODE_HDR_YES, CompatApi.getColorMode(configuration));
    }

    @Test
    public void textApiBuildsClassificationRequestsAndSpans() {
        // newRequestBuilder(5, text) covers the text from 0 up to index 5, which is "hello" here.
        TextClassification.Request classify = TextApi.newRequestBuilder(5, "hello world").build();
        assertEquals(0, classify.getStartIndex());
        assertEquals(5, classify.getEndIndex());
        assertSame(Typeface.MONOSPACE, TextApi.createTypefaceSpan(Typeface.MONOSPACE).getTypeface());
        List<String> types = new ArrayList<>(Arrays.asList("url", "email"));
        // A config made from url and email still resolves to two entries when phone is offered, so
        // the explicit list decides the result.
        assertEquals(types.size(), TextApi.createEntityConfig(new ArrayList<>(types)).resolveEntityListModifications(List.of("phone")).size());
    }

    @Test
    public void windowCallbackHelperHandsOnTheEventAndType() {
        List<Object> seen = new ArrayList<>();
        // The proxy records each method name followed by its arguments. It returns true for
        // boolean methods and null for the rest, so both helper calls land in seen in order.
        Window.Callback callback = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Window.Callback.class}, (proxy, method, args) -> {
                    seen.add(method.getName());
                    seen.addAll(Arrays.asList(args));
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        SearchEvent event = new SearchEvent(null);
        assertTrue(WindowCallbackHelper.onSearchRequested(callback, event));
        // The null callback and type 1 appear unchanged among the recorded arguments.
        WindowCallbackHelper.onWindowStartingActionMode(callback, null, 1);
        assertEquals(Arrays.asList("onSearchRequested", event, "onWindowStartingActionMode", null, 1), seen);
    }

    @Test
    public void popupHeightIsMeasuredAgainstTheAnchor() {
        // setup runs the activity's lifecycle, so the anchor is in a window before the popup
        // measures against it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        activity.setContentView(anchor);
        PopupWindow popup = new PopupWindow(activity);
        // The helper must match the framework's own answer for the same anchor, a y offset of 0
        // and bottom decorations counted.
        assertEquals(popup.getMaxAvailableHeight(anchor, 0, false), PopupHeightHelper.getMaxAvailableHeight(popup, anchor, 0, false));
    }

    @Test
    public void smallHoldersKeepWhatTheyAreGiven() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        // The resolver returns the context's no-backup directory, whose name is no_backup.
        assertEquals(context.getNoBackupFilesDir(), NoBackupDirResolver.instance.resolve(context));
        assertEquals("no_backup", NoBackupDirResolver.instance.resolve(context).getName());
        // put returns the object itself, so the call chains straight into toString.
        assertEquals("{\"a\":1}", new SafeJsonObject().put("a", 1).toString());
        assertEquals(0, IntArrays.EMPTY_INTS.length);
        // UNSET uses Long.MIN_VALUE + 1 for both its start and its end.
        assertEquals(-9223372036854775807L, TimeRange.UNSET.startTime);
        assertEquals(TimeRange.UNSET.startTime, TimeRange.UNSET.endTime);
    }
}
