package bitpit.launcher.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.core.RubberBandCompanion;

/**
 * Holds a scrolling list and lets its content spring past the list's ends: the list's edge effect
 * (RubberBandEdgeEffect) hands a fling that reaches an end on to absorb.
 */
public class RubberBandLayout extends FrameLayout {
    public static final RubberBandCompanion Companion = new RubberBandCompanion();

    /** How long an absorbed fling carries the content on past the end, in seconds. */
    private static final float CARRY_SECONDS = 0.05f;
    private static final long SPRING_MILLIS = 300;

    public RubberBandLayout(Context context) {
        super(context);
    }

    /**
     * Takes a fling of the given velocity, in pixels a second along the layout's vertical axis. A
     * fling that came without a pull carries the content on past the end, then springs it back;
     * one that follows a pull only lets the content settle back to rest. Either stops the spring before it.
     */
    public void absorb(float velocity, boolean notPulled) {
        View content = getChildAt(0);
        float from = content.getTranslationY();
        ObjectAnimator spring = notPulled
                ? ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, from, from + velocity * CARRY_SECONDS, 0f)
                : ObjectAnimator.ofFloat(content, View.TRANSLATION_Y, from, 0f);
        spring.setAutoCancel(true);
        spring.setDuration(SPRING_MILLIS);
        spring.start();
    }
}
