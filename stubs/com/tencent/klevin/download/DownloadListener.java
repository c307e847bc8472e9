// Stand-in for the Klevin ad SDK (DownloadListener, download state callbacks).
package com.tencent.klevin.download;

/** Told when a download task changes state. */
public interface DownloadListener {
    void onStatusChanged(DownloadStatus status, DownloadTask task);
}
