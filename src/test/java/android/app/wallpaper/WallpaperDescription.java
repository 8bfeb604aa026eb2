package android.app.wallpaper;

/**
 * An SDK 36 type that Robolectric 4.18.1's wallpaper shadow names in its signatures; SDK 35 lacks
 * it, so this empty class lets the shadow load.
 */
public final class WallpaperDescription
{
}
