/*
 * Turns a log record into one line of text, by default the level's first letter, the tag and the
 * message.
 */
package unnamed;

/**
 * Turns one {@link LogUtil} record into the line that listeners, logcat and the log file get.
 */
public interface LogFormatter {

    String format(LogUtil.Level level, String tag, String message);

    /**
     * Formats a record as {@code <level letter>/<tag>: <message>}, e.g. {@code D/ad_log: show}.
     */
    class DefaultFormatter implements LogFormatter {

        @Override
        public String format(LogUtil.Level level, String tag, String message) {
            // A char plus "/" is string concatenation because "/" is a String; for example, WARN,
            // "net" and "timeout" give "W/net: timeout".
            return level.name().charAt(0) + "/" + tag + ": " + message;
        }
    }
}
