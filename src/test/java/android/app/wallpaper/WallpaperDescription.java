package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this Android 16 class, which SDK 35 lacks, so the
 * shadow can't load without it: an empty class of the name, for the host only.
 */
public final class WallpaperDescription {
}
