/*
 * Bundles device and app facts with statistics shortcuts. The wallpaper size comes from the system
 * wallpaper manager and the app name from the launcher label. Every reportEvent or reportSource
 * call goes to the shared StatisticsUploader. wallpaperEnabled lives on the singleton built on
 * first use and is volatile, so a change made on one thread is seen on the others.
 */
package unnamed;

import android.app.WallpaperManager;

/**
 * Facts about the app's own features on this device: whether the live-wallpaper feature is on (off unless
 * switched on) and the wallpaper size the system wants.
 */
public class AppInfoUtils {

    public static class Holder {
        public static final AppInfoUtils INSTANCE = new AppInfoUtils();
    }

    /**
     * Starts false, like any boolean field, until some code turns it on.
     */
    public volatile boolean wallpaperEnabled;

    public static AppInfoUtils getInstance() {
        return Holder.INSTANCE;
    }

    public static int getWallpaperWidth() {
        return WallpaperManager.getInstance(AppContext2.context).getDesiredMinimumWidth();
    }

    public static int getWallpaperHeight() {
        return WallpaperManager.getInstance(AppContext2.context).getDesiredMinimumHeight();
    }

    /** The app's name as the launcher shows it. */
    public static String getAppName() {
        return String.valueOf(AppContext2.application.getApplicationInfo().loadLabel(AppContext2.application.getPackageManager()));
    }

    /** Records a statistics event. */
    public static void reportEvent(String event) {
        StatisticsUploader.getInstance().recordEvent(event, null);
    }

    /** Records a statistics event with its action. */
    public static void reportEvent(String event, String action) {
        StatisticsUploader.getInstance().recordEvent(event, action);
    }

    /** Records the source that woke or started the app (e.g. "notification"). */
    public static void reportSource(String source) {
        // A source is recorded as an event named "source", with the source itself as its action.
        StatisticsUploader.getInstance().recordEvent("source", source);
    }
}
