/*
 * Extends DownloadCallback3 with a hook receiving restored download records, a sparse array of
 * lists of b, and an info snapshot.
 */
package unnamed;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface DownloadRestoreCallback extends DownloadCallback3 {
    void onRestoreDownloads(SparseArray<DownloadInfo> downloadInfos, SparseArray<List<com.ss.android.socialbase.downloader.model.b>> subSegmentsMap, DownloadInfoSnapshot downloadInfoSnapshot);
}
