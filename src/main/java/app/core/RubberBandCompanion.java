package app.core;

/**
 * The companion object of bitpit.launcher.ui.RubberBandLayout.
 */
public final class RubberBandCompanion {
}
