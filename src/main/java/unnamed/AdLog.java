/*
 * Passes every call straight to Logger as a static facade and adds nothing of its own. Its
 * LogLevel enum only wraps Logger's levels: each constant carries the Logger level it maps to, and
 * log(level, ...) unwraps it.
 */
package unnamed;

/**
 * Logging facade used by the ad and device code. Every call is passed on to {@link Logger}, so the
 * line ends up in android.util.Log the same way.
 */
public class AdLog {

    /** Severity used by {@link #log(LogLevel, String, String, Throwable)}. */
    public enum LogLevel {
        DEBUG(Logger.LogLevel.DEBUG),
        ERROR(Logger.LogLevel.ERROR);

        /**
         * This is the Logger level the constant stands for; only log(LogLevel, ...) reads it.
         */
        final Logger.LogLevel target;

        LogLevel(Logger.LogLevel target) {
            this.target = target;
        }
    }

    public static void log(String tag, Object... args) {
        Logger.log(tag, args);
    }

    public static void log(LogLevel level, String tag, String msg, Throwable tr) {
        // A null level throws NullPointerException here when target is read.
        Logger.log(level.target, tag, msg, tr);
    }

    public static void print(String tag, Object... args) {
        Logger.print(tag, args);
    }

    public static void debug(String tag, Object... args) {
        Logger.debug(tag, args);
    }

    public static void info(String tag, Object... args) {
        Logger.info(tag, args);
    }

    public static void logInfo(String tag, Object... args) {
        Logger.logInfo(tag, args);
    }

    public static void warn(String tag, Object... args) {
        Logger.warn(tag, args);
    }

    /**
     * The name differs from Logger's: logError forwards to Logger.logException.
     */
    public static void logError(String tag, Throwable tr) {
        Logger.logException(tag, tr);
    }
}
