/*
 * Maps SDK type numbers to the short platform tags used in statistics events; 3, 5 and any other
 * unlisted number give "unknown".
 */
package unnamed;

/**
 * The short names of the ad SDKs used in statistics events.
 */
public class AdPlatformUtils {

    public static String getPlatformName(int platform) {
        switch (platform) {
            case 1:
                return "tt";
            case 2:
                return "gdt";
            case 4:
                return "ks";
            case 6:
                return "jd";
            case 7:
                return "fs";
            default:
                return "unknown";
        }
    }
}
