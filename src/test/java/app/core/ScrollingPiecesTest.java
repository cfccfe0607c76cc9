/*
 * Exercises several view pieces against Robolectric's main looper: the ListPanel header that
 * follows scroll position, RubberBandEdgeEffect's overscroll fling, a WormDotsIndicator bound to a
 * RecyclerView pager, toolbar drag-to-open popups through MenuItemWrapper and DropState,
 * HomeActivity's inflater factory across a recreate, and KeyframeInterpolator with EmptyRectShape.
 * Each test builds its views and attaches them with show. It then drives them with scrolls, clicks
 * or synthetic touches and asserts on selection, translation, scroll offsets or shared state
 * objects. Animations advance only as far as runFrames moves the looper clock, in 16 ms steps.
 */
package app.core;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.recyclerview.widget.RecyclerView;
import bitpit.launcher.ui.HomeActivity;
import bitpit.launcher.ui.RubberBandLayout;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class ScrollingPiecesTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own resumed
     * activity, used as context and content host.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private void show(View root) {
        activity.setContentView(root);
        // Runs the pending main-looper work, so the new content is measured and laid out before
        // the test touches it.
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the view's animations run for the time, frame by frame; gives the largest translation reached. */
    private static float runFrames(View view, int millis) {
        float largest = 0f;
        // Steps are 16 ms, so a time that isn't a multiple of 16 rounds up: 400 gives 25 frames,
        // while 100 gives 7 frames (time 0 to 96), or 112 ms.
        for (int time = 0; time < millis; time += 16) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
            // The peak starts at 0, so movement in the negative direction never counts.
            largest = Math.max(largest, view.getTranslationY());
        }
        return largest;
    }

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and the meta state is 0; a fresh event is obtained
        // for each call and recycled after dispatch.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        // The result tells whether the view or one of its children consumed the event, which the
        // toolbar test asserts on.
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Test
    public void listPanelHeaderIsSelectedOnlyAwayFromTheTop() {
        ScrollView list = new ScrollView(activity);
        View items = new View(activity);
        items.setMinimumHeight(5000);
        list.addView(items);
        TextView header = new TextView(activity);
        ListPanel panel = new ListPanel(activity, header, list);
        show(panel);
        // Preselected so that the check after the 100 px scroll shows the panel clears the state,
        // not merely that it never set it.
        header.setSelected(true);
        list.scrollTo(0, 100);
        assertFalse(header.isSelected());
        // The header turns selected somewhere above 100 px and at or below 200 px of scroll, and
        // turns unselected again back at 0.
        list.scrollTo(0, 200);
        assertTrue(header.isSelected());
        list.scrollTo(0, 0);
        assertFalse(header.isSelected());
    }

    @Test
    public void rubberBandEdgeDrawsNoGlowAndHandsOnTheScaledFling() {
        // Pausing the shadow choreographer ties animation frames to the looper clock that
        // runFrames advances.
        ShadowChoreographer.setPaused(true);
        RubberBandLayout layout = new RubberBandLayout(activity);
        View content = new View(activity);
        layout.addView(content);
        show(layout);
        RubberBandEdgeEffect edge = new RubberBandEdgeEffect(layout, activity, 0.5f);
        // A false result means no glow was drawn and no further frame was requested.
        assertFalse(edge.draw(new Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))));

        // Unpulled: 1000 px/s scaled to 500 carries the content 25 px on, then springs it back.
        edge.onAbsorb(1000);
        // runFrames returns the peak over 25 frames, so this checks the overshoot height within 2
        // px, not the end position.
        assertEquals(25f, runFrames(content, 400), 2f);
        assertEquals(0f, content.getTranslationY(), 0f);

        // After a pull the content only settles back from where it is; the pull is then forgotten.
        edge.onAbsorb(1000);
        // 7 frames (112 ms) stops the fling partway, leaving the content displaced.
        runFrames(content, 100);
        float carried = content.getTranslationY();
        edge.onPull(0.2f, 0.5f);
        edge.onAbsorb(1000);
        // Exact equality: after the pull, the content climbs no higher than where it already was.
        assertEquals(carried, runFrames(content, 400), 0f);
        assertEquals(0f, content.getTranslationY(), 0f);
        assertFalse(edge.pulled);
    }

    private static final class Page extends RecyclerView.ViewHolder {
        Page(View itemView) {
            super(itemView);
        }
    }

    @Test
    public void pagerDotsScrollThePagerAndFollowIt() {
        RecyclerView pager = new RecyclerView(activity);
        pager.setAdapter(new RecyclerView.Adapter<Page>() {
            @Override
            public int getItemCount() {
                // Three pages give three dots, indices 0 to 2.
                return 3;
            }

            @Override
            public Page onCreateViewHolder(ViewGroup parent, int viewType) {
                return new Page(new TextView(parent.getContext()));
            }

            @Override
            public void onBindViewHolder(Page holder, int position) {
                ((TextView) holder.itemView).setText("Page " + position);
            }
        });
        WormDotsIndicator dots = new WormDotsIndicator(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // A 300 px wide pager means page n starts at scrollX = 300 × n: dot 2 scrolls to 600, and
        // a manual scroll to 320 falls within page 1.
        root.addView(pager, new LinearLayout.LayoutParams(300, 200));
        root.addView(dots);
        show(root);
        // Attached after show, once the pager has been laid out at its 300 px width.
        dots.attachTo(pager);
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());

        dots.getChildAt(2).performClick();
        assertEquals(600, pager.getScrollX());
        assertTrue(dots.getChildAt(2).isSelected());
        assertFalse(dots.getChildAt(0).isSelected());

        pager.scrollTo(320, 0);
        assertTrue(dots.getChildAt(1).isSelected());
        assertFalse(dots.getChildAt(2).isSelected());

        // A dot past the last page, or any dot while dots aren't clickable, leaves the pager.
        new DotClickListener(dots, 5).onClick(null);
        dots.setDotsClickable(false);
        dots.getChildAt(0).performClick();
        // Still 320 from the manual scroll, so neither the out-of-range listener nor the
        // unclickable dot moved the pager.
        assertEquals(320, pager.getScrollX());
    }

    @Test
    public void toolbarTouchesDragIntoTheOverflowAndSubMenuPopups() {
        FrameLayout toolbar = new FrameLayout(activity);
        MenuItemSource overflow = new MenuItemSource(new MenuItemAction(toolbar, new TextView(activity)));
        DropState state = new DropState(toolbar, overflow);
        MenuItemWrapper overflowButton = new MenuItemWrapper(activity, state);
        ActionMenuItemView item = new ActionMenuItemView(activity);
        toolbar.addView(overflowButton, new FrameLayout.LayoutParams(50, 50));
        toolbar.addView(item, new FrameLayout.LayoutParams(50, 50));
        show(toolbar);

        // Overflow: dragging off the button starts the opening; until it opens, a lift keeps the gesture.
        touch(overflowButton, MotionEvent.ACTION_DOWN, 25, 25);
        assertTrue(touch(overflowButton, MotionEvent.ACTION_MOVE, 25, 300));
        // The move posts the opening rather than running it, and keeps it in pendingAction until
        // the looper runs.
        Runnable opening = state.pendingAction;
        assertNotNull(opening);
        assertTrue(touch(overflowButton, MotionEvent.ACTION_UP, 25, 300));
        assertSame(opening, state.pendingAction);
        assertFalse(overflow.getSource().isShowing());
        // Idling runs the posted opening, which shows the popup and records the overflow as the
        // active source.
        shadowOf(getMainLooper()).idle();
        assertTrue(overflow.getSource().isShowing());
        assertSame(overflow, state.source);
        assertTrue(touch(overflowButton, MotionEvent.ACTION_MOVE, 25, 320));
        // Once the popup is open, lifting outside the button dismisses it and clears state.source.
        assertTrue(touch(overflowButton, MotionEvent.ACTION_UP, 25, 320));
        assertFalse(overflow.getSource().isShowing());
        assertNull(state.source);

        // Item: without an invoker nothing opens; with one, dragging off runs it and its sub-menu shows.
        touch(item, MotionEvent.ACTION_DOWN, 25, 25);
        // An item with no invoker doesn't consume the drag.
        assertFalse(touch(item, MotionEvent.ACTION_MOVE, 25, 300));
        MenuItemSource subMenu = new MenuItemSource(new MenuItemAction(item, new TextView(activity)));
        item.mItemInvoker = state;
        item.mItemData = subMenu;
        item.mPopupCallback = new PresenterPopupCallback(state);
        touch(item, MotionEvent.ACTION_DOWN, 25, 25);
        // With the invoker, data and popup callback wired to state, the sub-menu shows during the
        // move itself, with no idle needed.
        assertTrue(touch(item, MotionEvent.ACTION_MOVE, 25, 300));
        assertTrue(subMenu.getSource().isShowing());
        assertTrue(touch(item, MotionEvent.ACTION_UP, 25, 300));
        assertFalse(subMenu.getSource().isShowing());
    }

    @Test
    public void homeStartInstallsTheInflaterFactoryOnceAndHandsOnSavedState() {
        // setup drives the activity through create, start and resume, which installs the delegate
        // as the inflater's Factory2.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ActivityDelegateImpl delegate = (ActivityDelegateImpl) home.getDelegate();
        assertSame(delegate, LayoutInflater.from(home).getFactory2());
        assertNull(delegate.savedState);
        // Running the setup a second time leaves the same delegate in place.
        new LayoutInflaterSetup(home).run();
        assertSame(delegate, LayoutInflater.from(home).getFactory2());

        controller.recreate();
        HomeActivity again = controller.get();
        assertNotSame(home, again);
        ActivityDelegateImpl newDelegate = (ActivityDelegateImpl) again.getDelegate();
        assertSame(newDelegate, LayoutInflater.from(again).getFactory2());
        assertNotNull(newDelegate.savedState);
        // The restored appcompat entry has already been consumed by the time the test looks, and
        // the registry gives null for a consumed key.
        assertNull(again.savedStateController.registry.consumeRestoredState("androidx:appcompat"));
    }

    @Test
    public void keyframesFollowProgressAndTheEmptyLayerCoversAndDrawsNothing() {
        // The first two arguments are the progress range; getStart and getEnd below read back the
        // last two.
        Keyframe rising = new Keyframe(0f, 0.5f, 0f, 1f);
        Keyframe holding = new Keyframe(0.5f, 1f, 1f, 1f);
        KeyframeInterpolator keyframes = new KeyframeInterpolator(Arrays.asList(rising, holding));
        assertSame(rising, keyframes.getCurrent());
        assertEquals(0f, keyframes.getStart(), 0f);
        assertEquals(1f, keyframes.getEnd(), 0f);
        assertTrue(keyframes.advance(0.7f));
        assertSame(holding, keyframes.getCurrent());
        // Moving from 0.7 to 0.8 inside holding, whose start and end are both 1, reports false; a
        // move from 0.2 to 0.3 inside rising reports true.
        assertFalse(keyframes.advance(0.8f));
        assertTrue(keyframes.advance(0.2f));
        assertSame(rising, keyframes.getCurrent());
        assertTrue(keyframes.advance(0.3f));
        assertFalse(keyframes.setInput(0.3f));
        assertTrue(keyframes.setInput(0.3f));
        // With a gap between keyframes, progress in it falls back to the first keyframe.
        Keyframe late = new Keyframe(0.8f, 1f, 2f, 3f);
        // Ranges are [0, 0.5], [0.5, 0.6] and [0.8, 1], leaving 0.6 to 0.8 uncovered.
        KeyframeInterpolator gapped = new KeyframeInterpolator(Arrays.asList(rising, new Keyframe(0.5f, 0.6f, 1f, 2f), late));
        assertTrue(gapped.advance(0.9f));
        assertSame(late, gapped.getCurrent());
        assertTrue(gapped.advance(0.7f));
        assertSame(rising, gapped.getCurrent());

        EmptyRectShape shape = new EmptyRectShape(new LayerHost(), new LayerModel());
        RectF bounds = new RectF(1f, 2f, 30f, 40f);
        // Whatever rect is passed in comes back empty.
        shape.computeBounds(bounds, new Matrix(), true);
        assertEquals(new RectF(0f, 0f, 0f, 0f), bounds);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        shape.draw(new Canvas(bitmap), new Matrix(), 255);
        // The white pixel survives a full-alpha draw, so the shape paints nothing.
        assertEquals(Color.WHITE, bitmap.getPixel(2, 2));
    }
}
