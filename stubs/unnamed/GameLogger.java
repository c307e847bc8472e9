// Stands in for the game SDK's logger, which no registry serves; it writes to the app's log.
package unnamed;

/** Log of the game SDK. */
public class GameLogger {
    public static final GameLogger logger = new GameLogger();

    public void info(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public void debug(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public void debug(String tag, String msg, Throwable error) {
        Logger.log(tag, msg, error);
    }

    public void error(String tag, String msg) {
        Logger.error(tag, msg);
    }

    public void warn(String tag, String msg) {
        Logger.warn(tag, msg);
    }

    public void error(String tag, String msg, Throwable error) {
        Logger.error(tag, msg, error);
    }
}
