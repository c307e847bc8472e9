/*
 * An empty class that can't be instantiated. Its only role is to exist under this exact package
 * and name on the test classpath.
 */
package android.app.wallpaper;

/**
 * Robolectric 4.18's ShadowWallpaperManager names this SDK 36 class in its method signatures; on SDK 35 with an
 * SDK 35 compile jar the class is missing and any call on WallpaperManager fails with NoClassDefFoundError
 * (robolectric/robolectric#11520). Having the name on the test classpath, as an SDK 36 compile jar would, lets the
 * shadow load; nothing uses it.
 */
public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
