package app.core;

import java.util.Objects;

/**
 * One stretch of an animation: from start to end progress its value goes from startValue to
 * endValue.
 */
public final class Keyframe {
    public final float start;
    public final float end;
    public final Object startValue;
    public final Object endValue;

    public Keyframe(float start, float end, Object startValue, Object endValue) {
        this.start = start;
        this.end = end;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    public float getStart() {
        return start;
    }

    public float getEnd() {
        return end;
    }

    /** True when the value stays the same over the whole stretch, so nothing is left to animate. */
    public boolean isDone() {
        return Objects.equals(startValue, endValue);
    }
}
