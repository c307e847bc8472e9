/*
 * Both methods return the BatteryRefresher singleton; getInstance only widens the type to Object.
 */
package unnamed;

/**
 * Hands out the battery level recorder shared by the receiver and the history page.
 */
public class ServiceFactory {

    public static BatteryRefresher getRefresher() {
        return BatteryRefresher.getInstance();
    }

    public static Object getInstance() {
        return getRefresher();
    }
}
