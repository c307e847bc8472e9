/*
 * Plain holder with public fields; NoticeClickListener reads type and targetUrl when the icon is
 * tapped.
 */
package unnamed;

/**
 * A notice for the main screen's corner icon: its kind, icon and target address.
 */
public class NoticeData {
    /**
     * 1 opens the target inside the app's browser page; 2 and 3 hand it to the system.
     */
    public int type;
    public String iconUrl;
    public String targetUrl;
}
