package app.core;

import android.os.VibrationEffect;

/**
 * Builds a haptic curve out of the platform's vibration primitives, one segment after the other.
 */
public final class CurveBuilder {
    public final VibrationEffect.Composition composition = VibrationEffect.startComposition();

    /** Adds the primitive (a VibrationEffect.Composition.PRIMITIVE_* id) at scale, after delayMillis. */
    public void addSegment(float scale, int primitiveId, int delayMillis) {
        composition.addPrimitive(primitiveId, scale, delayMillis);
    }
}
