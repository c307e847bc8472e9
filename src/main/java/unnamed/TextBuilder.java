/*
 * Adds ad-log steps to the inherited string helpers. A line is started with of or buildMessage,
 * extended with appendErrorCode, and finished by an append-and-log method, which adds the last
 * parts and passes the whole text to LogUtil.
 */
package unnamed;

/**
 * The string helper under the name the ad loaders use ({@link StringUtils}), plus the steps that build
 * an ad log line and write it.
 */
public class TextBuilder extends StringUtils {

    public static StringBuilder of(String prefix) {
        return newBuilder(prefix);
    }

    /** a, b and c joined. */
    public static StringBuilder buildMessage(String a, String b, String c) {
        return newBuilder(a).append(b).append(c);
    }

    /** Appends value and writes the line to the log under tag. */
    public static void appendAndLog(StringBuilder builder, String value, String tag) {
        // The builder keeps the appended text, so logging with it again repeats the earlier parts.
        LogUtil.log(tag, builder.append(value).toString());
    }

    /** Appends a and b and writes the line to the log under tag. */
    public static void appendTwoAndLog(StringBuilder builder, String a, String b, String tag) {
        LogUtil.log(tag, builder.append(a).append(b).toString());
    }

    /** Appends id, the code label, the code and the label that follows it. */
    public static StringBuilder appendErrorCode(StringBuilder builder, String id, String codeLabel, int code, String nextLabel) {
        // appendErrorCode(b, "ad1", " code=", 3, " msg=") appends "ad1 code=3 msg=", ready for the
        // message to follow.
        return builder.append(id).append(codeLabel).append(code).append(nextLabel);
    }
}
