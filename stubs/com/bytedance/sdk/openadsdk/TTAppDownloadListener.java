// Stand-in for the Pangle ad SDK (TTAppDownloadListener, app-download progress of an ad): the type only.
package com.bytedance.sdk.openadsdk;

/** Download progress of an app promoted by an ad. */
public interface TTAppDownloadListener {
    void onIdle();

    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
