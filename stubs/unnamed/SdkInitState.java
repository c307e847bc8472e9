// Stands in for the game SDK's once-per-process init flag, which no registry serves.
package unnamed;

/** Set once the game SDK's init has been started in this process. */
public class SdkInitState {
    public static boolean initialized;
}
