// Stands in for the chat-clean SDK's log (cleanwx), which no registry serves; it writes to the
// app's log.
package unnamed;

/** Log with a level: messages below logLevel are dropped. */
public class LogUtils {
    public static int logLevel;

    public static void log(int level, String message) {
        if (level >= logLevel) {
            Logger.log("cleanwx_sdk", message);
        }
    }
}
