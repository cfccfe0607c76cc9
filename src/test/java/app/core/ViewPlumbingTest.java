/*
 * Robolectric tests for two view helpers, driven by a View really attached to and detached from an
 * activity's content. DelayedRunnable must run its wrapped task and end its toString with the
 * task's own text. ViewAttachListener must do nothing while its state field is unset. Once state
 * is set, attaching hands the reference to the state's callback. Detaching then cancels the job
 * and reports the target and then the state to the handler.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import java.util.ArrayList;
import java.util.List;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewPlumbingTest {
    @Test
    public void delayedRunnableRunsItsTask() {
        // A one-element array lets the lambda bump a count, since a captured local must be
        // effectively final.
        int[] runs = {0};
        Runnable task = () -> runs[0]++;
        DelayedRunnable delayed = new DelayedRunnable(task, 5);
        delayed.run();
        assertEquals(1, runs[0]);
        // Only the suffix is checked, so any prefix DelayedRunnable adds before the task's text
        // still passes.
        assertTrue(delayed.toString().endsWith(task.toString()));
    }

    private static final class Target implements DetachedTarget {
    }

    @Test
    public void viewAttachListenerDispatchesAttachAndCancelsOnDetach() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        List<Object> events = new ArrayList<>();
        ViewReference reference = new ViewReference() {
        };
        // A job with no parent, so cancelling it on detach touches nothing else and isCancelled
        // can be read directly.
        Job job = JobKt.Job((Job) null);
        Target target = new Target();
        AttachHandler handler = new AttachHandler() {
            @Override
            public void detachTarget(DetachedTarget detached) {
                events.add(detached);
            }

            @Override
            public void detach(AttachmentState state) {
                events.add(state);
            }
        };
        ViewAttachListener listener = new ViewAttachListener();
        AttachmentState state = new AttachmentState(events::add, reference, job, target, handler);
        View view = new View(activity);
        view.addOnAttachStateChangeListener(listener);

        root.addView(view);
        // State is still null here, so this attach records nothing.
        assertTrue(events.isEmpty());
        root.removeView(view);
        // Setting state between a detach and the next attach is what arms the listener.
        listener.state = state;
        root.addView(view);
        assertTrue(listener.attached);
        assertEquals(List.of(reference), events);
        root.removeView(view);
        assertTrue(job.isCancelled());
        // One list collects every event, so this also fixes their order: the attach callback, then
        // detachTarget, then detach.
        assertEquals(List.of(reference, target, state), events);
        // Detaching leaves the state field set.
        assertSame(state, listener.state);
    }
}
