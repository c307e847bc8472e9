/*
 * Process-wide settings read through the static instance. The field defaults apply until something
 * assigns new values, and PushBuilder reads customTitle and customWarning from here.
 */
package unnamed;

/** Settings of the local pushes: how often they are checked, when they may show, and the cooling threshold. */
public class PushConfig {

    public static PushConfig instance = new PushConfig();

    /** Minutes between two local push checks. */
    public int intervalMinutes = 60;
    /** Battery temperature (°C) from which the cooling push shows; 0 or less means the default 35. */
    public int coolTemperature = 35;
    /** Pushes show only from this hour (inclusive) ... */
    public int startHour = 8;
    /** ... to this hour (exclusive). */
    public int endHour = 22;
    /** Title and warning texts set by configuration; null uses the built-in texts. */
    public String customTitle;
    public String customWarning;
}
