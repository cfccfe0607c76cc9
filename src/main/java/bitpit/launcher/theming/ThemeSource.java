package bitpit.launcher.theming;

/** The theme's palette and the wallpaper's, which the theme is made from. */
public interface ThemeSource {
    ColorPalette getThemePalette();

    WallpaperColorPalette getWallpaperPalette();
}
