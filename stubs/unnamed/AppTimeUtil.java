// Stands in for the game SDK's app-time record, which no registry serves.
package unnamed;

/** When the app was started before; 0 when not recorded yet. */
public class AppTimeUtil {
    public static long getPreviousAppTime() {
        return GameDataUtils.preferences().getLong("cmgamesdk_apptime_previous", 0L);
    }

    /** The app's version code, 0 when it can't be read. */
    public static int getVersionCode(android.app.Application application) {
        try {
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionCode;
        } catch (Throwable e) {
            return 0;
        }
    }

    /** The app's version name, null when it can't be read. */
    public static String getVersionName() {
        try {
            android.content.Context context = AppContext2.context;
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable e) {
            return null;
        }
    }
}
