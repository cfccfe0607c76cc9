/*
 * Picks, from a list of keyframes, the one covering a float input, and caches it so inputs inside
 * the same range skip the search. advance searches again only when the input leaves the current
 * keyframe's range, and setInput reports whether neither the keyframe nor the input changed since
 * the last call. The list must be non-empty; an empty one fails on the first get.
 */
package app.core;

import java.util.List;

public final class KeyframeInterpolator implements ValueInterpolator {

    public Keyframe lastKeyframe;
    public float lastInput;

    public Keyframe currentKeyframe;

    public final List keyframes;

    public KeyframeInterpolator(List keyframes) {
        super();
        this.lastKeyframe = null;
        this.lastInput = -1;
        this.keyframes = keyframes;
        // currentKeyframe is still null here, so the search skips no entry.
        Keyframe keyframe = this.findKeyframe(0.0f);
        this.currentKeyframe = keyframe;
    }

    /**
     * Matches the last keyframe by its start alone, then scans indexes size-2 down to 1 for a
     * half-open [start, end) match other than the current keyframe, and falls back to index 0
     * unchecked. Example: with ranges [0,0.3), [0.3,0.7) and [0.7,1], input 0.5 returns index 1,
     * 0.1 falls through to index 0, and 0.9 returns the last.
     */
    public final Keyframe findKeyframe(float input) {
        List keyframes = this.keyframes;
        Keyframe last = (Keyframe)keyframes.get(keyframes.size() - 1);
        if (input >= last.getStart()) {
            return last;
        } else {
            int next = keyframes.size() - 2;
            if (1 <= next) {
                do {
                    int index = next--;
                    Keyframe keyframe = (Keyframe)keyframes.get(index);
                    if (this.currentKeyframe != keyframe && input >= keyframe.getStart() && input < keyframe.getEnd()) {
                        return keyframe;
                    }
                } while (1 <= next);
            }

            return (Keyframe)keyframes.get(0);
        }
    }

    @Override
    public final float getStart() {
        return ((Keyframe)this.keyframes.get(0)).getStart();
    }

    @Override
    public final float getEnd() {
        List keyframes = this.keyframes;
        float end = ((Keyframe)keyframes.get(keyframes.size() - 1)).getEnd();
        return end;
    }

    @Override
    public final boolean setInput(float input) {
        // Returns true only when both the keyframe and the input match the previous call;
        // otherwise both are recorded for the next one.
        if (this.lastKeyframe == this.currentKeyframe && this.lastInput == input) {
            return true;
        } else {
            this.lastKeyframe = this.currentKeyframe;
            this.lastInput = input;
            return false;
        }
    }

    @Override
    public final Keyframe getCurrent() {
        return this.currentKeyframe;
    }

    @Override
    public final boolean advance(float input) {
        Keyframe current = this.currentKeyframe;
        boolean result = true;
        // Leaving the current range switches keyframe and returns true; staying inside returns the
        // inverse of the current keyframe's isDone.
        if (!(input >= current.getStart() && input < current.getEnd())) {
            current = this.findKeyframe(input);
            this.currentKeyframe = current;
            return result;
        } else {
            result = this.currentKeyframe.isDone();
        }
        return !result;
    }

    @Override
    public final boolean isEmpty() {
        return false;
    }
}
