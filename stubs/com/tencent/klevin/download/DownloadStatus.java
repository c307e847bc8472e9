// Stand-in for the Klevin ad SDK (DownloadStatus, states of an SDK download task).
package com.tencent.klevin.download;

/** The state of a download task. */
public enum DownloadStatus {
    DOWNLOADING,
    PAUSED,
    COMPLETE
}
