/*
 * A plain holder of the values AdSdkManager starts the ad SDKs with. All fields are public and
 * stay null, false or 0 until the app sets them, so an SDK whose id is never set starts with a
 * null id. One instance gathers every SDK's id and switch in one place.
 */
package unnamed;

/**
 * The app ids and switches {@link AdSdkManager} starts each ad SDK with.
 */
public class AdSdkParams {
    /** App name handed to the Pangle and Kuaishou SDKs. */
    public String appName;
    public boolean debug;
    /** Whether the SDKs may show download notifications. */
    public boolean showNotification;
    /** Pangle (type 1). */
    public String ttAppId;
    /** GDT (type 2). */
    public String gdtAppId;
    /** Kuaishou (type 4); with ksDelayFlag its start waits until the FS SDK has run a while. */
    public String ksAppId;
    public boolean ksDelayFlag;
    /** 360 Torch (type 5): app key and the SDK's last init switch. */
    public String torchAppKey;
    public boolean torchOption;
    /** JD (type 6). */
    public String jdAppId;
    /** FS (type 7). */
    public String funAppId;
    /** Baidu (type 8). */
    public String bdAppId;
    /** Feed ad slots of the app's own feed, for big and small feeds. */
    public int feedSlot;
    public int smallFeedSlot;
}
