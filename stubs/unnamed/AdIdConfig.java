// Stands in for the game SDK's ad id table, which no registry serves: the games have no ad ids here.
package unnamed;

/** Ad ids of the game SDK's own ad slots. */
public class AdIdConfig {
    /** The id of the loading-card ad; "" for none. */
    public static String getLoadingAdId() {
        return "";
    }
}
