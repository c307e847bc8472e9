/*
 * Holds fixed build facts that are set once at start-up. The constructor copies appName into
 * displayName and productName and leaves both key suffixes empty, so guide flags of this build use
 * unsuffixed keys. channelFlag makes at most one of the three channel checks true.
 */
package unnamed;

/**
 * The app's build configuration, set once by the Application as {@code AppContext2.appConfig} and read everywhere:
 * version, package name, channel and the names shown to the user.
 */
public class AppConfig2 {
    public final int versionCode;
    public final String versionName;
    public final String packageName;
    public final String channel;
    public final String appName;
    public final String displayName;
    public final String productName;
    /** Suffixes that keep the "need_guide" flags of this build apart from another build's. */
    public final String keySuffix;
    public final String guideKeySuffix;
    /** 0 for a normal build; 1, 2 or 3 mark the primary, secondary or tertiary partner channel. */
    public final int channelFlag;

    /**
     * Any channelFlag other than 1, 2 or 3 makes all three channel checks false.
     */
    public AppConfig2(int versionCode, String versionName, String packageName, String channel, String appName,
                      int channelFlag) {
        this.versionCode = versionCode;
        this.versionName = versionName;
        this.packageName = packageName;
        this.channel = channel;
        this.appName = appName;
        this.displayName = appName;
        this.productName = appName;
        this.keySuffix = "";
        this.guideKeySuffix = "";
        this.channelFlag = channelFlag;
    }

    public boolean isPrimaryChannel() {
        return channelFlag == 1;
    }

    public boolean isSecondaryChannel() {
        return channelFlag == 2;
    }

    public boolean isTertiaryChannel() {
        return channelFlag == 3;
    }

    /**
     * Both switches are constants in this build: isEnabled always answers true and isDebugEnabled
     * always answers false.
     */
    public boolean isEnabled() {
        return true;
    }

    public boolean isDebugEnabled() {
        return false;
    }
}
