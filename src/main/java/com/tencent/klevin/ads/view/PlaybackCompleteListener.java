/*
 * Download listener that acts only when the task whose path equals the activity's path reaches
 * COMPLETE, then calls RewardAdActivity.onVideoDownloaded; other tasks and statuses are ignored.
 */
package com.tencent.klevin.ads.view;

import com.tencent.klevin.download.DownloadListener;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.DownloadTask;

public class PlaybackCompleteListener implements DownloadListener {
    public final RewardAdActivity activity;

    public PlaybackCompleteListener(RewardAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatusChanged(DownloadStatus status, DownloadTask task) {
        if (task.getPath().equals(activity.path) && status == DownloadStatus.COMPLETE) {
            RewardAdActivity.onVideoDownloaded(activity);
        }
    }
}
