/*
 * Reads the maker's system version from a fixed list of system properties and compares version
 * names number by number. Missing trailing numbers count as 0, and a name with no digits yields
 * UNKNOWN instead of an order.
 */
package unnamed;

import android.text.TextUtils;

/**
 * The version of the maker's own system (EMUI, MIUI, ColorOS, Funtouch) read from system properties, and
 * comparisons of version names such as "EmotionUI_5.0.1", "V7.1" or "10.0.3.0".
 */
public class RomVersionUtils {

    /** Answer of the comparisons when a version has no number to compare. */
    public static final int UNKNOWN = -100;

    /** Properties that hold the maker's system version, in the order they are tried. */
    public static final String[] ROM_VERSION_PROPERTIES = {
            "ro.build.version.emui",
            "ro.miui.ui.version.name",
            "ro.build.version.opporom",
            "ro.vivo.os.version"
    };

    /**
     * The maker's system version of this phone, or "" on a phone without one.
     */
    public static String getRomVersion() {
        // The first property with a non-empty value wins, so the order of ROM_VERSION_PROPERTIES
        // decides for a phone that reports several.
        for (String property : ROM_VERSION_PROPERTIES) {
            String version = AppContext2.getSystemProperty(property);
            if (!TextUtils.isEmpty(version)) {
                return version;
            }
        }
        return "";
    }

    /**
     * Compares this phone's system version with the given one: 1 when the phone's is newer, 0 when the same,
     * -1 when older, {@link #UNKNOWN} when either has no number.
     */
    public static int compareRomVersion(String version) {
        return compareVersion(getRomVersion(), version);
    }

    /**
     * Compares two version names by their numbers (a leading name such as "EmotionUI_" or "V" is skipped):
     * 1 when the first is newer, 0 when the same, -1 when older, {@link #UNKNOWN} when either has no number.
     */
    public static int compareVersion(String first, String second) {
        long[] a = parseVersion(first);
        long[] b = parseVersion(second);
        // UNKNOWN is -100, outside -1 to 1, so it cannot be mistaken for a real answer.
        if (a == null || b == null) {
            return UNKNOWN;
        }
        // The shorter list is padded with 0: "V7.1" against "7.1.0" gives 0, and "EmotionUI_5.0.1"
        // against "V7.1" gives -1 at the first number, since 5 < 7.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? a[i] : 0;
            long y = i < b.length ? b[i] : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    /** The numbers of a version name, or null when it has none. */
    public static long[] parseVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            return null;
        }
        int start = 0;
        // Leading non-digits are skipped: "EmotionUI_5.0.1" is read from "5.0.1", and "V7.1" from
        // "7.1".
        while (start < version.length() && !Character.isDigit(version.charAt(start))) {
            start++;
        }
        if (start == version.length()) {
            return null;
        }
        String[] parts = version.substring(start).split("[._]");
        long[] numbers = new long[parts.length];
        int count = 0;
        for (String part : parts) {
            int end = 0;
            // At most 18 digits are read per part, which always fits in a long, so parseLong
            // cannot overflow.
            while (end < part.length() && Character.isDigit(part.charAt(end)) && end < 18) {
                end++;
            }
            // An empty part, as in "5..1", ends the numbers there, so the result is just 5.
            if (end == 0) {
                break;
            }
            numbers[count++] = Long.parseLong(part.substring(0, end));
            // A part with trailing text keeps its digits and ends parsing: "3beta.4" gives only 3.
            if (end < part.length()) {
                break;
            }
        }
        // The array is trimmed to the numbers actually read.
        long[] result = new long[count];
        System.arraycopy(numbers, 0, result, 0, count);
        return result;
    }
}
