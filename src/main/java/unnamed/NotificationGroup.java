/*
 * Plain data holder for one app's grouped notifications; callers fill and read the fields
 * directly.
 */
package unnamed;

/**
 * The message-box notifications of one app: package, label and how many there are.
 */
public class NotificationGroup {
    public String packageName;
    public String appName;
    public int count;
    /** Post time of the newest notification in the group. */
    public long latestTime;
}
