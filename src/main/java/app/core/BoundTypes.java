package app.core;

// Types that the dependency module binds as secondary types; so far they are named only as keys.

final class DepC {
}

final class WallpaperRepository {
    android.content.Context context;
    /** The colours last read off the wallpaper. */
    bitpit.launcher.theming.WallpaperColorPalette palette;

    /** The wallpaper's colours as the system reports them (read once); black when it reports none. */
    bitpit.launcher.theming.WallpaperColorPalette getPalette() {
        if (palette == null) palette = readPalette();
        return palette;
    }

    private bitpit.launcher.theming.WallpaperColorPalette readPalette() {
        android.app.WallpaperColors colors = android.app.WallpaperManager.getInstance(context)
                .getWallpaperColors(android.app.WallpaperManager.FLAG_SYSTEM);
        if (colors == null) return new bitpit.launcher.theming.WallpaperColorPalette(android.graphics.Color.BLACK, null, null);
        android.graphics.Color secondary = colors.getSecondaryColor(), tertiary = colors.getTertiaryColor();
        return new bitpit.launcher.theming.WallpaperColorPalette(colors.getPrimaryColor().toArgb(),
                secondary == null ? null : secondary.toArgb(), tertiary == null ? null : tertiary.toArgb());
    }
}

final class PreferenceRepository {
}

final class EmptyMarker2 {
}

final class PreferenceStore {
}

final class AppDatabase {
}

final class ShortcutSearchActivity {
}

final class LauncherOverrideGestures {
}

final class HomeItemList {
}

final class HiddenItemList {
}

final class HomeItemSource {
}

final class HomeBackgroundRepository {
}

final class CloudBackend {
}

final class FavoriteStateRepository {
}

final class ThemeStateProvider {
}

class SyncFlag {
}

final class ActionDatabase {
}
