// Stand-in for the 360 Torch ad SDK (DownloadUtils, its app downloads): the stand-in starts no downloads, so there is none to cancel.
package com.ak.torch.shell.download;

import android.content.Context;

/** Controls the SDK's app downloads. */
public final class DownloadUtils {
    private DownloadUtils() {
    }

    public static void cancelDownload(Context context, String appKey, String key) {
    }
}
