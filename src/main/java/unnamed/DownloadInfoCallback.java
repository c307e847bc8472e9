/*
 * Extends DownloadCallback4 with a notification carrying the changed DownloadInfo.
 */
package unnamed;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface DownloadInfoCallback extends DownloadCallback4 {

    void onDownloadInfoChanged(DownloadInfo downloadInfo);

}
