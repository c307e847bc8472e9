/*
 * Process-wide mutable settings held in static fields, with defaults for the locale, the tag and
 * two enable flags.
 */
package unnamed;

public final class GlobalConfig2 {
  public static String locale = "zh_CN";
  public static String region;
  public static String tag = "";
  public static boolean debugEnabled;
  public static int versionCode;
  public static boolean enabled = true;
  public static boolean loggingEnabled = true;
}
