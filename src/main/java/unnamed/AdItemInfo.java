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
        if (apkPath == null || !new File(apkPath).exists()) {
            return false;
        }
        return AppContext2.installApk(apkPath, packageName);
    }
}
