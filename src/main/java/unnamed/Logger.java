/*
 * Accepts log calls under many alias names and funnels them into two private write methods. The
 * Object-array write peels off a trailing Throwable, joins the remaining arguments, and passes on
 * to the String write, which substitutes the default tag and empty text and appends the stack
 * trace. Priorities come either directly from the android.util.Log constants or from the two
 * enums, which store those same constants. Nothing is buffered or filtered, and every call goes
 * straight to Log.println.
 */
package unnamed;

import android.util.Log;

/**
 * The app's central logger. Every call writes one line to {@link android.util.Log} under the given
 * tag, with the arguments joined by spaces. A {@link Throwable} passed as the last argument is not
 * joined into the text; its stack trace is appended to the line instead.
 *
 * <p>All members are static. {@link AppLog} keeps a Logger instance and calls
 * {@code logger.log(msg, error)} on it; that call binds to the static {@link #log(String, Object...)},
 * so {@code new Logger()} is all AppLog needs. An instance method {@code log(String, Throwable)}
 * is not possible here: static callers such as {@code Logger.log("ii1", e)} would bind to it too
 * and fail to compile.
 */
public class Logger {

    /** Used when a caller passes a null tag. */
    private static final String DEFAULT_TAG = "Logger";

    /** Severity used by {@link #log(Level, String, String, Throwable)}. */
    public enum Level {
        /**
         * Only INFO and WARN exist here; the DEBUG and ERROR priorities are reachable through
         * LogLevel or the named methods.
         */
        INFO(Log.INFO),
        WARN(Log.WARN);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    /** Severity used by {@link #log(LogLevel, String, String, Throwable)}. */
    public enum LogLevel {
        /**
         * Each constant stores the matching Log priority, so the log overload below passes it
         * unchanged to Log.println.
         */
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR);

        final int priority;

        LogLevel(int priority) {
            this.priority = priority;
        }
    }

    public static void log(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    /**
     * level must not be null, since its priority is read before anything is written.
     */
    public static void log(Level level, String tag, String msg, Throwable tr) {
        write(level.priority, tag, msg, tr);
    }

    public static void log(LogLevel level, String tag, String msg, Throwable tr) {
        write(level.priority, tag, msg, tr);
    }

    /**
     * logArgs, print, debug, debugValues and d are the same DEBUG call as log(tag, args).
     */
    public static void logArgs(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void print(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void debug(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void debugValues(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void d(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    /**
     * info, infoValues, logInfo and i all write at INFO with the same joining rules.
     */
    public static void info(String tag, Object... args) {
        write(Log.INFO, tag, args);
    }

    public static void infoValues(String tag, Object... args) {
        write(Log.INFO, tag, args);
    }

    public static void logInfo(String tag, Object... args) {
        write(Log.INFO, tag, args);
    }

    public static void i(String tag, Object... args) {
        write(Log.INFO, tag, args);
    }

    /**
     * warn and w write at WARN; a trailing Throwable is split off here as well.
     */
    public static void warn(String tag, Object... args) {
        write(Log.WARN, tag, args);
    }

    public static void w(String tag, Object... args) {
        write(Log.WARN, tag, args);
    }

    /**
     * error, e and logError write at ERROR; error(tag, ex) logs only the stack trace because no
     * text is left after the split.
     */
    public static void error(String tag, Object... args) {
        write(Log.ERROR, tag, args);
    }

    public static void e(String tag, Object... args) {
        write(Log.ERROR, tag, args);
    }

    public static void logError(String tag, Object... args) {
        write(Log.ERROR, tag, args);
    }

    public static void logException(String tag, Throwable tr) {
        // A null tr here leaves the line empty apart from the tag.
        write(Log.ERROR, tag, null, tr);
    }

    /** Joins args by spaces; a trailing Throwable becomes the stack trace of the line. */
    private static void write(int priority, String tag, Object[] args) {
        if (args == null) {
            // A null array passed as the varargs itself, e.g. log(tag, (Object[]) null).
            write(priority, tag, null, null);
            return;
        }
        int count = args.length;
        Throwable tr = null;
        // Only the last argument is checked: e("t", "failed", ex) gives "failed" followed by a
        // newline and the trace, while e("t", ex, "x") joins ex.toString() and "x" into the text
        // with no trace.
        if (count > 0 && args[count - 1] instanceof Throwable) {
            tr = (Throwable) args[count - 1];
            count--;
        }
        StringBuilder msg = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                msg.append(' ');
            }
            // Null arguments are appended as "null", the same as in LogUtil.log.
            msg.append(args[i]);
        }
        write(priority, tag, msg.toString(), tr);
    }

    private static void write(int priority, String tag, String msg, Throwable tr) {
        // Log.println rejects a null message, so an absent message is written as empty text.
        String text = msg == null ? "" : msg;
        if (tr != null) {
            // With no text the trace stands alone, so the line does not start with an empty first
            // row.
            text = text.isEmpty() ? Log.getStackTraceString(tr) : text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, text);
    }
}
