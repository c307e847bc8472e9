// Stand-in for Alibaba's network library (StringUtils): joins strings.
package anet.channel.util;

/** String helpers. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The parts joined; null parts count as "null", as with StringBuilder. */
    public static String concatString(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
