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
}
