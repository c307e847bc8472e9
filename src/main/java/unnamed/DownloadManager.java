/*
 * A single shared instance that checks whether a task's apk file exists.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;

/**
 * Downloads of the lucky-money tasks; each is saved as "<key>.apk" in the download directory.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /** True when the apk of this key has been downloaded. */
    public boolean isFinished(String key) {
        // A null or empty key is never finished; otherwise any file named key plus .apk counts,
        // whatever its size.
        return !TextUtils.isEmpty(key) && new File(CommonUtils.getDownloadDir(), key + ".apk").exists();
    }
}
