/*
 * Collects small string, Intent, preference and float helpers that many classes call; most are
 * thin aliases of one another. Methods that return a builder create a new one, while the append
 * methods change the builder they are given. The class keeps no state of its own, so call order
 * never matters.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Small shared helpers left behind by the decompiler: most build a string or a
 * {@link StringBuilder} seeded with a prefix; a few make an Intent, store a preference or
 * interpolate a float.
 */
public class StringUtils {

    public static StringBuilder newBuilder(String prefix) {
        // A null prefix makes the StringBuilder constructor throw, so every alias below shares
        // that precondition.
        return new StringBuilder(prefix);
    }

    public static StringBuilder builder(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder builderOf(String prefix) {
        return newBuilder(prefix);
    }

    public static StringBuilder newStringBuilder(String prefix) {
        return newBuilder(prefix);
    }

    /** A builder holding {@code a + b}. */
    public static StringBuilder concatBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** A builder holding {@code prefix + value + suffix}. */
    public static StringBuilder build(String prefix, long value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /** A builder holding {@code prefix + value + suffix}. */
    public static StringBuilder format(String prefix, long value, String suffix) {
        return build(prefix, value, suffix);
    }

    /** prefix followed by the number. */
    public static String format(String prefix, int value) {
        // String concatenation turns a null prefix into the text null, unlike newBuilder;
        // format("n=", 5) gives n=5.
        return prefix + value;
    }

    public static String format(String prefix, String value) {
        return prefix + value;
    }

    /** The parts' string values, joined with nothing between them. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // append(Object) goes through String.valueOf, so a null part adds the text null;
            // passing no parts gives a string of length zero.
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concatParts(String prefix, int value, String suffix) {
        // concatParts("x", 3, "px") gives x3px.
        return prefix + value + suffix;
    }

    public static String combine(String a, String b) {
        return a + b;
    }

    public static String join(String a, String separator, String b) {
        return a + separator + b;
    }

    public static String formatInt(int value, String suffix) {
        // formatInt(10, "%") gives 10%: the int is turned into text first, so no arithmetic takes
        // place.
        return value + suffix;
    }

    /** Appends a and b to sb and returns its whole text. */
    public static String append(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static void appendParts(StringBuilder sb, String a, String b, String c, String d) {
        // Changes sb in place and returns nothing; the caller reads the text from its own builder
        // afterwards.
        sb.append(a).append(b).append(c).append(d);
    }

    public static void appendStrings(StringBuilder sb, String a, String b, String c) {
        sb.append(a).append(b).append(c);
    }

    /** Appends the simple name of cls and then suffix to sb, and returns its whole text. */
    public static String buildName(Class<?> cls, StringBuilder sb, String suffix) {
        return sb.append(cls.getSimpleName()).append(suffix).toString();
    }

    /** Appends the throwable (class and message) to sb and returns its whole text. */
    public static String buildWith(Throwable e, StringBuilder sb) {
        // append(Object) uses the throwable's toString, so sb gets the class name followed by the
        // message when there is one.
        return sb.append(e).toString();
    }

    /** Appends id to the message in sb and logs it under tag through {@link Logger}. */
    public static void logWithId(StringBuilder sb, Object id, String tag) {
        // sb still holds the whole logged message after the call.
        Logger.log(tag, sb.append(id).toString());
    }

    public static Intent newIntent(String action) {
        return new Intent(action);
    }

    public static Intent createIntentAction(String action) {
        return newIntent(action);
    }

    /** Stores one string in the background (apply, not commit). */
    public static void putString(SharedPreferences prefs, String key, String value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a read right after sees the value but a failed disk write is not reported.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * {@code (a - b) * t + c}; called as {@code lerp(end, start, fraction, start)} this is the
     * linear interpolation from start to end.
     */
    public static float lerp(float a, float b, float t, float c) {
        // Worked example: lerp(10, 0, 0.25, 0) = (10 - 0) * 0.25 + 0 = 2.5, a quarter of the way
        // from 0 to 10.
        return (a - b) * t + c;
    }

    /** Same formula as {@link #lerp}; called as {@code interpolate(1, t, x, y)} it is (1 - t) * x + y. */
    public static float interpolate(float a, float b, float t, float c) {
        // Worked example: interpolate(1, 0.25, 8, 2) = (1 - 0.25) * 8 + 2 = 8.
        return lerp(a, b, t, c);
    }
}
