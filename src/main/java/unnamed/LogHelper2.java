/*
 * Logs each distinct warning message at most once, as an Android warning under a fixed tag,
 * remembering messages in DefaultLogger.loggedMessages. info writes nothing. All three methods
 * throw NullPointerException when logger is null.
 */
package unnamed;

import android.util.Log;

public class LogHelper2 {

    public static LogSink logger = new DefaultLogger();

    public static void info(String msg) {
        if (logger == null) {
            throw null;
        }
    }

    public static void warning(String msg) {
        if (logger == null) {
            throw null;
        }
        if (!DefaultLogger.loggedMessages.contains(msg)) {
            Log.w("LOTTIE", msg, null);
            DefaultLogger.loggedMessages.add(msg);
        }
    }

    public static void warning(String msg, Throwable exception) {
        if (logger == null) {
            throw null;
        }
        // Deduplication keys only on msg, so the same text with a different exception is logged
        // once.
        if (!DefaultLogger.loggedMessages.contains(msg)) {
            Log.w("LOTTIE", msg, exception);
            DefaultLogger.loggedMessages.add(msg);
        }
    }
}
