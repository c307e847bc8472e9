/*
 * Contract between the red-envelope task page and its base. The base pulls two DownloadAppConfig
 * variants and delegates dialogs and button state to the page. It also pushes ad, reward,
 * download-state and tracking events through these methods.
 */
package unnamed;

import android.view.View;

/**
 * What the red-envelope task page does for its base: load the task texts, show its dialogs, react
 * to the ad and download, and report the task's steps.
 */
public interface RedEnvelopeCallback {
    DownloadAppConfig loadDownloadAppConfig();

    DownloadAppConfig loadDownloadAppProConfig();

    /** Shows the dialog of the ad app's download. */
    void showDemoAppDialog();

    void onVideoClosed();

    boolean isRewardSupported();

    /**
     * Receives the pro config of the app whose download has finished.
     */
    void onDownloadSuccess(DownloadAppConfig appProConfig);

    void onLookWeb(String sourceType);

    /** The ad button was clicked. */
    void onAdClicked(View view);

    void onRewardFail(int reason);

    void trackActivateTask(String sourceType);

    void onDownloadTask(String sourceType);

    void showPendingMessage(String message);

    void onDownloadStateChanged(DownloadTracker.Event event);

    void onAppLoaded(DownloadAppConfig appConfig);

    void setDownloadButtonEnabled(boolean enabled);

    void dismissRewardDialog();

    boolean isDownloadCancelable();
}
