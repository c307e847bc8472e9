/*
 * Plain static fields with no synchronization; pushListener stays null until some code assigns it.
 */
package unnamed;

/** The push switch and the listener told about clicked push messages. */
public class NetworkMonitor {

    /** Whether push is on; when on, each created activity marks an app start for the push SDK. */
    public static boolean pushEnabled;

    public static PushListener pushListener;
}
