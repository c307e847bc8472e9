// Stand-in for the Baidu ad SDK (MobadsPermissionSettings, what the SDK may read): keeps the flags the app sets.
package com.baidu.mobads.sdk.api;

/** Permission flags of the SDK. */
public final class MobadsPermissionSettings {
    public static boolean limitPersonalAds;
    public static boolean readDeviceID;
    public static boolean location;
    public static boolean storage;
    public static boolean appList;

    private MobadsPermissionSettings() {
    }

    /**
     * Only stored: nothing here reads the flags, while they limit what the Baidu SDK collects.
     */
    public static void setLimitPersonalAds(boolean limit) {
        limitPersonalAds = limit;
    }

    public static void setPermissionReadDeviceID(boolean allow) {
        readDeviceID = allow;
    }

    public static void setPermissionLocation(boolean allow) {
        location = allow;
    }

    public static void setPermissionStorage(boolean allow) {
        storage = allow;
    }

    public static void setPermissionAppList(boolean allow) {
        appList = allow;
    }
}
