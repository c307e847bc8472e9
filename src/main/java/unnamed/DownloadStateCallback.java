package unnamed;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Receives network and download state events for a listener identified by getTag.
 */
public interface DownloadStateCallback {
    String getTag();
    boolean onNetworkChange(boolean connected);
    void onDownloadEvent(int downloadId, DownloadInfo info, String event, String processName);
}
