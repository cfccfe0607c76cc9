package app.core;

/**
 * The haptic curve presets' owner; its companion is touched before a curve is built.
 */
public final class CurveSpec {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }
}
