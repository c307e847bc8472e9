/*
 * Describes an offered app and its apk. open installs a saved apk through AppContext2, and
 * isStorageInsufficient compares free external space with the apk's size. The second group of
 * fields and the constructors serve offers in the must-have apps list.
 */
package unnamed;

import java.io.File;

/**
 * An app offered for download in the result list: its name, package, apk address (apkUrl) and the
 * apk file it is saved to.
 */
public class AdItemInfo {
    public String appName;
    public String packageName;
    public String apkUrl;
    public String apkPath;
    public boolean downloaded;

    /** Installs the downloaded apk. */
    public boolean open() {
        // Returns false without calling the installer when no path is set or the file is gone.
        if (apkPath == null || !new File(apkPath).exists()) {
            return false;
        }
        return AppContext2.installApk(apkPath, packageName);
    }

    /* Fields of an offer in the must-have apps list. */
    public String id;
    public PageType pageType;
    public String appDesc;
    public String appLogo;
    public String apkSize;
    public String rsaMd5s;
    public String versionName;
    /** Where the offer came from (the list page's source number). */
    public int source;
    /** Download or install state; 4 hides the offer from the list. */
    public int status;
    /** Tracking addresses and other extra values, by key. */
    public java.util.Map<String, String> extras = new java.util.HashMap<>();

    public AdItemInfo() {
    }

    public AdItemInfo(String id, String packageName, String apkUrl, PageType pageType) {
        this.id = id;
        this.packageName = packageName;
        this.apkUrl = apkUrl;
        this.pageType = pageType;
    }

    /** True when the external storage has less free space than the apk needs (at least 50 MB). */
    public boolean isStorageInsufficient() {
        // The need is the larger of 50 MB and apkSize in bytes; e.g. apkSize "80000000" needs
        // 80000000 bytes, while a null or non-numeric size fails to parse and keeps 52428800.
        long need = 50L * 1024 * 1024;
        try {
            need = Math.max(need, Long.parseLong(apkSize));
        } catch (Exception e) {
            // no size known: the minimum applies
        }
        String path = android.os.Environment.getExternalStorageDirectory().getPath();
        // Free space is measured on the external storage root, whatever path the apk is later
        // saved to.
        return AppContext2.getAvailableSpace(path) < need;
    }
}
