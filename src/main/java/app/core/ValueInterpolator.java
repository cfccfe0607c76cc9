package app.core;

/**
 * Follows an animation's progress through its keyframes.
 */
public interface ValueInterpolator {

    float getStart();

    float getEnd();

    boolean setInput(float input);

    Keyframe getCurrent();

    boolean advance(float input);

    boolean isEmpty();
}
