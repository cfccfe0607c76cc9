package bitpit.launcher.theming;

/** The theme's colours on the home screen: primary, the colour on it, and the background tint. */
public final class ColorPalette {
    public final int primary;
    public final int onPrimary;
    public final int backgroundTint;

    public ColorPalette(int primary, int onPrimary, int backgroundTint) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.backgroundTint = backgroundTint;
    }
}
