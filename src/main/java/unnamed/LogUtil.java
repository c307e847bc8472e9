/*
 * Builds one text line per record and sends it through the formatter, then the listeners, then
 * logcat and the file writer, in that order. Every switch and collaborator is a volatile static
 * that print reads afresh on each call, so a change made on any thread applies to the next record.
 * The record tag is used for the formatter and the listeners, but logcat always gets the global
 * tag unless that is null.
 */
package unnamed;

import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Configurable logging facade. A record is formatted by {@link #formatter}, offered to every
 * {@link #listeners listener} (any of them may drop it), then printed to logcat when
 * {@link #consoleEnabled} and handed to {@link #writer} when {@link #fileEnabled}.
 * {@link #enabled} switches everything off; {@link #debug} and {@link #error} switch off one level.
 */
public class LogUtil {

    /** Record levels, lowest first; {@link LogListener.LevelFilter} compares by this order. */
    public enum Level {
        DEBUG(Log.DEBUG),
        ERROR(Log.ERROR);

        final int priority;

        Level(int priority) {
            this.priority = priority;
        }
    }

    /**
     * Read at the start of every print; clearing enabled suppresses both levels even if debug and
     * error stay true.
     */
    public static volatile boolean enabled = true;
    public static volatile boolean debug = true;
    public static volatile boolean error = true;
    public static volatile boolean consoleEnabled = true;
    public static volatile boolean fileEnabled = false;

    /** Logcat tag of every record; also the record tag of the one-argument d/e calls. */
    public static volatile String tag = "LogUtil";
    public static volatile LogFormatter formatter = new LogFormatter.DefaultFormatter();
    public static volatile LogWriter writer;
    /** Copy-on-write, so records logged from any thread can walk it while it is changed. */
    public static volatile List<LogListener> listeners = new CopyOnWriteArrayList<>();

    /** Logs args joined by spaces at DEBUG level. */
    public static void log(String tag, Object... args) {
        // Arguments are joined through StringBuilder.append(Object), so a null element prints as
        // "null" and a null array gives an empty message: log("t", "a", 1, null) logs "a 1 null".
        StringBuilder msg = new StringBuilder();
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                if (i > 0) {
                    msg.append(' ');
                }
                msg.append(args[i]);
            }
        }
        print(Level.DEBUG, tag, msg.toString());
    }

    public static void d(String msg) {
        print(Level.DEBUG, tag, msg);
    }

    public static void d(String tag, String msg) {
        print(Level.DEBUG, tag, msg);
    }

    public static void e(String msg) {
        print(Level.ERROR, tag, msg);
    }

    public static void e(String tag, String msg) {
        print(Level.ERROR, tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        print(Level.ERROR, tag, Log.getStackTraceString(tr));
    }

    private static void print(Level level, String recordTag, String msg) {
        if (!enabled || (level == Level.DEBUG && !debug) || (level == Level.ERROR && !error)) {
            return;
        }
        // The global tag is read once so the null fallback below and the logcat tag use the same
        // value even if tag changes meanwhile.
        String globalTag = LogUtil.tag;
        String t = recordTag != null ? recordTag : globalTag;
        String m = msg != null ? msg : "";
        LogFormatter f = formatter;
        // With no formatter the bare message is the line, so listeners, logcat and the file all
        // get the unformatted text.
        String line = f != null ? f.format(level, t, m) : m;
        List<LogListener> current = listeners;
        if (current != null) {
            for (LogListener listener : current) {
                // The first listener that returns false ends the record; later listeners, logcat
                // and the file writer never see it.
                if (!listener.onLog(level, t, line)) {
                    return;
                }
            }
        }
        if (consoleEnabled) {
            // The record tag reaches logcat only when the global tag is null; otherwise it
            // survives only if the formatter put it into the line.
            Log.println(level.priority, globalTag != null ? globalTag : t, line);
        }
        // The writer is read into a local once, so a concurrent reset to null between the check
        // and the call cannot reach write.
        LogWriter w = writer;
        if (fileEnabled && w != null) {
            w.write(line);
        }
    }
}
