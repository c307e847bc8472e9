/*
 * Receives a media scan result for a downloaded file. When the scanner returns a content Uri, its
 * string is stored on the download info under "file_content_uri" and the updated info is saved to
 * the download cache. A null Uri changes nothing.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public class MediaScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final DownloadInfo downloadInfo;

    public MediaScanCompletedListener(MediaScanHelper owner, DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        if (uri != null) {
            downloadInfo.a("file_content_uri", (Object) uri.toString());
            DownloadComponents.getDownloadCache().updateDownloadInfo(downloadInfo);
        }
    }
}
