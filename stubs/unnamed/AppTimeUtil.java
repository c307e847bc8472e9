// Stands in for the game SDK's app-time record, which no registry serves.
package unnamed;

/** When the app was started before; 0 when not recorded yet. */
public class AppTimeUtil {
    public static long getPreviousAppTime() {
        return GameDataUtils.preferences().getLong("cmgamesdk_apptime_previous", 0L);
    }
}
