/*
 * onCreate builds the video view in code and either points it at the file at path, or registers
 * with DownloadManager and opens the file from onVideoDownloaded. A prepared player goes to
 * setupVideo, which seeks to the held position and calls playVideo. onAdShow sizes the reward from
 * videoDuration and starts the countdown and a daemon progress Timer. Every pause, dialog or
 * endcard goes through holdVideo, which cancels the countdown so playVideo can rebuild it from the
 * current position. Skip and close paths meet in closeAd and finishActivity, where the skipped and
 * closed flags make each report happen once.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.klevin.R;
import com.tencent.klevin.ads.ad.RewardAd;
import com.tencent.klevin.ads.widget.AdDialog;
import com.tencent.klevin.ads.widget.FixedTextureVideoView;
import com.tencent.klevin.ads.widget.KlevinDialog;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.core.error.AdErrorCode;
import com.tencent.klevin.core.listener.RewardAdListenerHolder;
import com.tencent.klevin.download.DownloadManager;
import com.tencent.klevin.engine.report.EventReporter;
import com.tencent.klevin.utils.TrackReporter;

import java.io.File;
import java.util.Arrays;
import java.util.Timer;

import unnamed.StringBuilders;

/**
 * Shows a reward video ad: plays the video file at path, counts down to the reward, grants it when the video has
 * been watched, then shows the endcard of the advertised app. Listener callbacks are posted through mainHandler.
 */
public class RewardAdActivity extends BaseActivity implements RewardAd.RewardAdListener {
    private static final String TAG = "KLEVINSDK_rewardAd";
    /** The skip button shows this many seconds into the video. */
    private static final int SKIP_AFTER_SECONDS = 5;

    /**
     * Read once from RewardAdListenerHolder at creation; the holder is released in onDestroy.
     */
    public RewardAd.RewardAdListener adListener;
    public FrameLayout videoContainer;
    /**
     * volatile so the progress Timer's thread sees the writes made on the main thread. onDestroy
     * sets it to null before releasing the view, so later null checks see it gone.
     */
    public volatile FixedTextureVideoView videoView;
    /**
     * Set by setupVideo, or by a non-null player passed to playVideo. playVideo does nothing while
     * it is null, so playback cannot start before a player has arrived.
     */
    public MediaPlayer mediaPlayer;
    public ImageView coverView;
    public View loadingView;
    public ProgressBar progressBar;
    public TextView countDownView;
    public TextView rewardTipView;
    public TextView skipView;
    public ImageView closeView;
    public View endcardLayout;
    /**
     * Replaced on every startCountDown and cancelled whenever the video is held or completes.
     */
    public RewardCountDownTimer countDownTimer;
    /**
     * Created at most once, in onAdShow, and cancelled in onDestroy.
     */
    public Timer progressTimer;
    public ExitDialog exitDialog;
    /**
     * Non-null only while waiting for the download; onVideoDownloaded or onDestroy removes it from
     * DownloadManager.
     */
    public PlaybackCompleteListener downloadListener;

    /** True when the video was still downloading as the page opened; it plays once downloaded. */
    public boolean onlineVideo;
    public boolean prepared;
    /** Set when the video is first shown. */
    public volatile boolean videoStarted;
    public volatile boolean videoCompleted;
    /** Set when the countdown ran out. */
    public boolean playFinished;
    /** Set once the video is stopped for the endcard; it does not play again. */
    public volatile boolean stopped;
    /**
     * Changed only through setVideoStalled, which posts a change to the loading indicator each
     * time the value flips.
     */
    public volatile boolean videoStalled;
    /**
     * Set only when onPause actually paused a playing video, so onResume resumes in that case
     * alone.
     */
    public boolean pausedInBackground;
    public boolean rewardGranted;
    public boolean skipped;
    /**
     * Guards closeAd and finishActivity, so onAdClosed is reported once.
     */
    public boolean closed;
    /** Taps on the close button that show the endcard before one closes the ad. */
    public int closeCountdown = 1;
    /** Video length in ms. */
    public volatile long videoDuration;
    /** Seconds of video to watch for the reward. */
    public int rewardDuration;
    /**
     * Starts at rewardDuration in onAdShow and is afterwards changed only through
     * setRemainingRewardTime.
     */
    public int remainingRewardTime;
    public int countDownSeconds;
    /** Ms of video played, as counted down. */
    public int playedTime;
    /** Ms position the video is held at while paused. */
    public int playPosition;
    /**
     * The last sampled playback position in ms, which updateProgress shows. resetVideoState sets
     * it back to playPosition.
     */
    public volatile long lastPosition;
    /**
     * Wall-clock ms at the moment onAdShow ran.
     */
    public long playStartTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.klevin_activity_ad_reward);
        // Read before the views are built. onDestroy releases the holder.
        adListener = RewardAdListenerHolder.getListener();
        initViews();
        hideSystemUi();
        // Without an ad BaseActivity has already finished the page.
        if (adBean == null) {
            return;
        }
        // Runs only with an ad present, so every method after this point may use adBean.
        loadVideo();
    }

    private void initViews() {
        videoContainer = findViewById(R.id.klevin_vv_videoview_container);
        coverView = findViewById(R.id.klevin_iv_cover);
        loadingView = findViewById(R.id.klevin_pb_loading);
        progressBar = findViewById(R.id.klevin_pb_progress);
        countDownView = findViewById(R.id.klevin_tv_countdown);
        rewardTipView = findViewById(R.id.klevin_tv_reward_tip);
        skipView = findViewById(R.id.klevin_tv_skip);
        closeView = findViewById(R.id.klevin_ad_iv_close);
        endcardLayout = findViewById(R.id.klevin_ll_endcard);
        skipView.setOnClickListener(new RewardClickListener(this));
        skipView.setClickable(false);
        closeView.setOnClickListener(new RewardAdCloseClickListener(this));
        findViewById(R.id.klevin_btn_download).setOnClickListener(new RewardAdDownloadClickListener(this));
        findViewById(R.id.klevin_btn_endcard_download).setOnClickListener(new RewardAdDownloadClickListener(this));
        findViewById(R.id.klevin_iv_endcard_close).setOnClickListener(new CloseClickListener2(this));
        // initViews runs before onCreate checks adBean, so it must cope with a missing ad.
        if (adBean != null && adBean.getAdm() != null) {
            TextView endcardTitle = findViewById(R.id.klevin_tv_endcard_title);
            endcardTitle.setText(adBean.getAdm().appName);
        }
    }

    private void loadVideo() {
        // Built on the application context and added to the container in code. onDestroy removes
        // it and clears the reference.
        videoView = new FixedTextureVideoView(getApplicationContext());
        videoContainer.addView(videoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new RewardVideoPreparedListener(this));
        videoView.setOnCompletionListener(new RewardVideoCompletionListener(this));
        videoView.setOnErrorListener(new MediaErrorListener(this));
        videoView.setOnClickListener(new RewardVideoClickListener(this));
        // A file already on disk at path is opened now. A null path or a missing file takes the
        // download route.
        if (path != null && new File(path).isFile()) {
            openVideo();
        } else {
            // Still downloading: the video plays once its download completes, and the viewer may leave meanwhile.
            onlineVideo = true;
            downloadListener = new PlaybackCompleteListener(this);
            DownloadManager.getInstance().addListener(downloadListener);
            // Zero taps show the endcard first here, against one for a local file, so the first
            // close tap closes the ad.
            closeCountdown = 0;
            closeView.setVisibility(View.VISIBLE);
        }
    }

    private void openVideo() {
        ARMLog.v(TAG, StringBuilders.of("视频播放地址：").append(path).toString());
        videoView.setVideoURI(Uri.parse("file://" + path));
    }

    private void startCountDown(long remainingMs) {
        // Only one countdown runs at a time: a restart after a pause replaces the old timer
        // instead of adding a second one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Milestones are seconds remaining: a quarter played leaves three quarters.
        int total = (int) (videoDuration / 1000L);
        // For a 30 s video total is 30, and the milestones passed are 22, 15, 7 and 25, because
        // integer division truncates. For a video shorter than 5 s, the last milestone is
        // negative.
        countDownTimer = new RewardCountDownTimer(this, remainingMs, 1000,
                total * 3 / 4, total / 2, total / 4, total - SKIP_AFTER_SECONDS);
        countDownTimer.start();
    }

    private void startProgressTimer() {
        // Later calls keep the existing timer. As a daemon timer it never keeps the process alive.
        // It first runs after 1 s and then every second.
        if (progressTimer == null) {
            progressTimer = new Timer("klevin-reward-progress", true);
            progressTimer.schedule(new ProgressTimerTask(this), 1000, 1000);
        }
    }

    /** Pauses the video where it is and stops the countdown. */
    private void holdVideo() {
        // The countdown is cancelled rather than paused, because playVideo later builds a new one
        // from the video's position.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    private void showExitDialog() {
        // Built once and reused.
        if (exitDialog == null) {
            KlevinDialog.Builder builder = new KlevinDialog.Builder(this);
            builder.setTitle("确认退出");
            builder.setMessage("观看完整视频即可获得奖励\n确定要退出吗?\n");
            builder.addButton("放弃奖励退出", new RewardAdEndcardListener(this));
            // The second button resumes the video from where the dialog held it. playVideo returns
            // early if the video has completed or been stopped.
            builder.addButton("继续观看", new AdDialog.DismissListener() {
                @Override
                public void onDismiss() {
                    playVideo(RewardAdActivity.this, videoView, null);
                }
            });
            exitDialog = new ExitDialog(builder.build());
        }
        // Without a view, the dialog holds position 0.
        exitDialog.show(videoView == null ? 0 : videoView.getCurrentPosition());
    }

    /** Seconds of video left, for the close trackers. */
    private int remainingSeconds() {
        if (videoCompleted) {
            return 0;
        }
        // playedTime is in ms, so a 30000 ms video with 12500 ms played gives 17 (17500/1000,
        // truncated). The result never goes below 0.
        return (int) Math.max(0, (videoDuration - playedTime) / 1000L);
    }

    /** A tap on the skip button: with the reward earned or time up it skips to the endcard, else it asks first. */
    public void onSkipClick() {
        // playFinished covers the countdown running out even when the reward has not been granted
        // yet.
        if (rewardGranted || playFinished) {
            onAdSkip();
            showEndcard(this);
        } else {
            showExitDialog();
        }
    }

    /** A tap on the endcard's close button. */
    public void onCloseClick() {
        closeAd(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemUi();
        // Resumes only if onPause paused a playing video, and not while the exit dialog is up,
        // because that dialog's second button resumes it instead.
        if (pausedInBackground) {
            pausedInBackground = false;
            if (exitDialog == null || !exitDialog.isShowing()) {
                playVideo(this, videoView, null);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            // The position is saved before pausing, so a later setupVideo can seek back to it if
            // the player is prepared again.
            playPosition = videoView.getCurrentPosition();
            holdVideo();
            pausedInBackground = true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (impTrackUrls != null) {
            impTrackUrls.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        RewardAdListenerHolder.release();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        // Covers leaving the page while the video is still downloading.
        if (downloadListener != null) {
            DownloadManager.getInstance().removeListener(downloadListener);
        }
        if (videoView != null) {
            FixedTextureVideoView view = videoView;
            // Cleared before release, so the runnable posted by onVideoDownloaded and
            // getVideoLength see null rather than a released view.
            videoView = null;
            view.release();
            // Drops the listener objects, each of which refers back to this activity.
            view.setOnErrorListener(null);
            view.setOnPreparedListener(null);
            view.setOnCompletionListener(null);
            videoContainer.removeAllViews();
        }
        ARMLog.i(TAG, "广告关闭");
    }

    @Override
    public void onAdShow() {
        ARMLog.i(TAG, "ad show");
        // Marks the first show. Nothing in this class clears videoStarted.
        videoStarted = true;
        playStartTime = System.currentTimeMillis();
        // The reward is for watching the whole video.
        rewardDuration = (int) (videoDuration / 1000L);
        // For a 30500 ms video both values are 30, because the division truncates.
        remainingRewardTime = rewardDuration;
        mainHandler.post(new ShowCallbackRunnable(this));
        // The countdown starts from the full length here. Later resumes restart it from the
        // current position.
        startCountDown(videoDuration);
        startProgressTimer();
        // A reporting failure is logged and does not stop the show.
        try {
            TrackReporter.getInstance().report(adBean.getImp_track_urls(), "ad_imp", "{IMP_EVENT_TYPE}");
            impTrackUrls.start();
            EventReporter.report("EncourageAD", adBean.getRequestId(), "show_success", 0, "", "", 0, "", "success", position, 0);
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad show:"), TAG);
        }
    }

    @Override
    public void onAdClick() {
        ARMLog.i(TAG, "ad click");
        // Whether the endcard is visible decides which click callback is posted: one for an
        // endcard click or one for a video click.
        if (endcardLayout.getVisibility() == View.VISIBLE) {
            mainHandler.post(new RewardEndcardClickRunnable(this));
        } else {
            mainHandler.post(new RewardAdClickRunnable(this));
        }
        try {
            TrackReporter.getInstance().report(adBean.getClick_track_urls(), "ad_click", "{CLICK_EVENT_TYPE}");
            EventReporter.report("EncourageAD", adBean.getRequestId(), "click_ad", 0, "", "", 0, "", "success", position, 0);
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad click:"), TAG);
        }
    }

    @Override
    public void onAdClosed() {
        ARMLog.i(TAG, "ad close");
        // Only posts the callback; finishing the page is done by finishActivity.
        mainHandler.post(new RewardAdClosedRunnable(this));
    }

    @Override
    public void onAdError(int code, String message) {
        ARMLog.i(TAG, "ad error: " + code + ", " + message);
        // Only posts the error. The page itself stays open.
        mainHandler.post(new RewardAdErrorRunnable(this, code, message));
    }

    /** Grants the reward once. */
    @Override
    public void onReward() {
        // rewardGranted lets both onVideoComplete and onRewardReady call this while the callback
        // and tracker fire only once.
        if (rewardGranted) {
            return;
        }
        ARMLog.i(TAG, "send reward");
        rewardGranted = true;
        rewardTipView.setText("已获得奖励");
        // The close button appears as soon as the reward is earned.
        closeView.setVisibility(View.VISIBLE);
        mainHandler.post(new RewardCallbackRunnable(this));
        try {
            TrackReporter.getInstance().report(adBean.getPlay_track_urls(), "ad_apk_play_reward", "{PLAY_EVENT_TYPE}");
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad reward:"), TAG);
        }
    }

    @Override
    public void onAdSkip() {
        ARMLog.i(TAG, "ad skip");
        skipped = true;
        mainHandler.post(new SkipCallbackRunnable(this));
        try {
            // Three values go with three placeholders, in order. Here they are "1", "2" and the
            // seconds left; closeAd sends "0", "1" instead when the reward was earned.
            TrackReporter.getInstance().reportAll(adBean.getClose_track_urls(),
                    Arrays.asList("1", "2", String.valueOf(remainingSeconds())),
                    Arrays.asList("{SKIP_EVENT_TYPE}", "{AD_SKIP_ACT}", "{AD_VIDEO_REMAIN}"));
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad skip:"), TAG);
        }
    }

    /** The whole video was watched: it earns the reward, and the endcard follows. */
    @Override
    public void onVideoComplete() {
        ARMLog.i(TAG, "video complete");
        mainHandler.post(new VideoCompleteCallbackRunnable(this));
        try {
            TrackReporter.getInstance().report(adBean.getPlay_track_urls(), "ad_apk_play_complete", "{PLAY_EVENT_TYPE}");
        } catch (Exception e) {
            StringBuilders.logError(e, StringBuilders.create("ad video complete:"), TAG);
        }
        // The countdown is stopped and its text set to 0, so the display reads 0 however many
        // seconds were left on the timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownView.setText("0");
        // The reward is granted before the endcard shows, so the endcard always follows a granted
        // reward.
        onReward();
        showEndcard(this);
    }

    /**
     * The skip confirmation. While it is up the video is held at a play position.
     */
    public class ExitDialog {
        public final KlevinDialog dialog;

        public ExitDialog(KlevinDialog dialog) {
            this.dialog = dialog;
        }

        public boolean isShowing() {
            return dialog.isShowing();
        }

        /** Holds the video at position (ms) and shows the dialog. */
        public void show(int position) {
            // Kept in the outer field, so setupVideo seeks here if the player is prepared again
            // while the dialog is up.
            playPosition = position;
            holdVideo();
            dialog.show(RewardAdActivity.this);
        }
    }

    // Accessors used by the listener, timer and runnable classes of this activity. Setters return what they stored.

    /** Closes the ad; a close before the reward counts as a skip. */
    public static void closeAd(RewardAdActivity activity) {
        // A second close does nothing after finishActivity has run.
        if (activity.closed) {
            return;
        }
        // A skip that onAdSkip already reported is not reported again. Otherwise an unrewarded
        // close is reported as a skip, and a rewarded close sends "0", "1" and the seconds left.
        if (!activity.skipped) {
            if (!activity.rewardGranted) {
                activity.onAdSkip();
            } else {
                try {
                    TrackReporter.getInstance().reportAll(activity.adBean.getClose_track_urls(),
                            Arrays.asList("0", "1", String.valueOf(activity.remainingSeconds())),
                            Arrays.asList("{SKIP_EVENT_TYPE}", "{AD_SKIP_ACT}", "{AD_VIDEO_REMAIN}"));
                } catch (Exception e) {
                    StringBuilders.logError(e, StringBuilders.create("ad close:"), TAG);
                }
            }
        }
        finishActivity(activity);
    }

    /** Reports the close to the listener and finishes the page, once. */
    public static void finishActivity(RewardAdActivity activity) {
        if (activity.closed) {
            return;
        }
        // closed is set before onAdClosed and finish, so a re-entrant close from either of them
        // returns at the check above.
        activity.closed = true;
        activity.onAdClosed();
        activity.finish();
    }

    public static void onPlayError(RewardAdActivity activity) {
        activity.onAdError(AdErrorCode.AD_VIDEO_PLAY_ERROR.code, AdErrorCode.AD_VIDEO_PLAY_ERROR.message);
    }

    public static void onRewardReady(RewardAdActivity activity) {
        activity.onReward();
    }

    /** A download finished the video file; plays it on the main thread. */
    public static void onVideoDownloaded(final RewardAdActivity activity) {
        activity.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || activity.videoView == null) {
                    return;
                }
                DownloadManager.getInstance().removeListener(activity.downloadListener);
                activity.downloadListener = null;
                activity.openVideo();
            }
        });
    }

    /** Stops the video for good and shows the endcard; a close tap after this closes the ad. */
    public static void showEndcard(RewardAdActivity activity) {
        // stopped makes playVideo refuse from now on, so neither a resume nor the dialog's second
        // button can restart the video under the endcard.
        activity.stopped = true;
        activity.holdVideo();
        activity.closeCountdown = 0;
        activity.skipView.setVisibility(View.GONE);
        activity.endcardLayout.setVisibility(View.VISIBLE);
        if (activity.impTrackUrls != null) {
            activity.impTrackUrls.stop();
        }
    }

    /**
     * Starts or resumes the video, unless it is done; with a non-null player that player is kept as the activity's.
     * The countdown goes on from the video's position.
     */
    public static void playVideo(RewardAdActivity activity, FixedTextureVideoView view, MediaPlayer player) {
        // The player is stored even if the method then returns early, so a later call with a null
        // player can still start playback.
        if (player != null) {
            activity.mediaPlayer = player;
        }
        // videoCompleted and stopped keep the video from starting. A view that is already playing
        // is left alone, so its countdown is not restarted.
        if (activity.mediaPlayer == null || view == null || activity.videoCompleted || activity.stopped
                || view.isPlaying()) {
            return;
        }
        view.start();
        // While videoDuration is still 0 the video plays without a countdown. For example, a 30000
        // ms video at position 8000 restarts the countdown with 22000 ms.
        if (activity.videoDuration > 0) {
            activity.startCountDown(activity.videoDuration - view.getCurrentPosition());
        }
    }

    /** A prepared player: keeps it, returns to the held position and plays, unless the exit dialog is up. */
    public static void setupVideo(RewardAdActivity activity, FixedTextureVideoView view, MediaPlayer player) {
        activity.mediaPlayer = player;
        // Position 0 means a fresh start, so there is no seek.
        if (activity.playPosition > 0) {
            view.seekTo(activity.playPosition);
        }
        // While the exit dialog is up, the player is kept and positioned but left paused until the
        // dialog's second button resumes it.
        if (activity.exitDialog == null || !activity.exitDialog.isShowing()) {
            playVideo(activity, view, player);
        }
    }

    /** Clears the stall and completion of an earlier playback. */
    public static void resetVideoState(RewardAdActivity activity) {
        activity.videoCompleted = false;
        activity.videoStalled = false;
        // lastPosition restarts at the held position, so the progress bar continues from there.
        activity.lastPosition = activity.playPosition;
    }

    /** Drops the finished player and its position. */
    public static void resetPlayer(RewardAdActivity activity) {
        // With mediaPlayer null, playVideo will not start until a new player arrives.
        activity.mediaPlayer = null;
        activity.playPosition = 0;
    }

    /** Hides the loading indicator. */
    public static void hideProgress(RewardAdActivity activity) {
        activity.loadingView.setVisibility(View.GONE);
    }

    /** Posts updateProgress to the main thread. */
    public static void refreshProgress(RewardAdActivity activity) {
        // Safe to call from the progress Timer's thread, because the view work happens in the
        // runnable posted to mainHandler.
        activity.mainHandler.post(new UpdateProgressRunnable(activity));
    }

    /** Shows the last sampled position on the progress bar. */
    public static void updateProgress(RewardAdActivity activity) {
        // Nothing is drawn before videoDuration is known.
        if (activity.videoDuration > 0) {
            activity.progressBar.setMax((int) activity.videoDuration);
            // The bar's range is the video length in ms, so 15000 of 30000 shows half. A sample
            // past the end is capped at the length.
            activity.progressBar.setProgress((int) Math.min(activity.lastPosition, activity.videoDuration));
        }
    }

    /** Marks the video stalled or playing again; the loading indicator shows while it is stalled. */
    public static boolean setVideoStalled(RewardAdActivity activity, boolean stalled) {
        // Posts only when the state changes, so repeated samples of the same state do not flood
        // the handler.
        if (activity.videoStalled != stalled) {
            activity.videoStalled = stalled;
            activity.mainHandler.post(new VisibilityRunnable(activity, stalled));
        }
        return stalled;
    }

    public static int decrementCloseCount(RewardAdActivity activity) {
        // Pre-decrement returns the new count: a count of 1 becomes 0, and 0 is returned.
        return --activity.closeCountdown;
    }

    public static RewardAd.RewardAdListener getAdListener(RewardAdActivity activity) {
        return activity.adListener;
    }

    public static int getCloseCountdown(RewardAdActivity activity) {
        return activity.closeCountdown;
    }

    public static TextView getCountDownView(RewardAdActivity activity) {
        return activity.countDownView;
    }

    public static ImageView getCoverView(RewardAdActivity activity) {
        return activity.coverView;
    }

    public static ExitDialog getExitDialog(RewardAdActivity activity) {
        return activity.exitDialog;
    }

    public static long getLastPosition(RewardAdActivity activity) {
        return activity.lastPosition;
    }

    public static View getLoadingView(RewardAdActivity activity) {
        return activity.loadingView;
    }

    public static MediaPlayer getMediaPlayer(RewardAdActivity activity) {
        return activity.mediaPlayer;
    }

    public static int getPlayPosition(RewardAdActivity activity) {
        return activity.playPosition;
    }

    public static long getPlayStartTime(RewardAdActivity activity) {
        return activity.playStartTime;
    }

    public static int getRemainingRewardTime(RewardAdActivity activity) {
        return activity.remainingRewardTime;
    }

    public static int getRewardDuration(RewardAdActivity activity) {
        return activity.rewardDuration;
    }

    public static TextView getRewardTipView(RewardAdActivity activity) {
        return activity.rewardTipView;
    }

    public static TextView getSkipView(RewardAdActivity activity) {
        return activity.skipView;
    }

    public static int getCountDownSeconds(RewardAdActivity activity) {
        return activity.countDownSeconds;
    }

    public static long getVideoDuration(RewardAdActivity activity) {
        return activity.videoDuration;
    }

    /** The loaded video's own length in ms, -1 before it is prepared. */
    public static int getVideoLength(RewardAdActivity activity) {
        return activity.videoView == null ? -1 : activity.videoView.getDuration();
    }

    public static FixedTextureVideoView getVideoView(RewardAdActivity activity) {
        return activity.videoView;
    }

    public static boolean isCompleted(RewardAdActivity activity) {
        return activity.videoCompleted;
    }

    public static boolean isOnlineVideo(RewardAdActivity activity) {
        return activity.onlineVideo;
    }

    public static boolean isStopped(RewardAdActivity activity) {
        return activity.stopped;
    }

    public static boolean isVideoStarted(RewardAdActivity activity) {
        return activity.videoStarted;
    }

    public static int setCountDownSeconds(RewardAdActivity activity, int seconds) {
        activity.countDownSeconds = seconds;
        return seconds;
    }

    public static long setLastPosition(RewardAdActivity activity, long lastPosition) {
        activity.lastPosition = lastPosition;
        return lastPosition;
    }

    public static boolean setPlayFinished(RewardAdActivity activity, boolean playFinished) {
        activity.playFinished = playFinished;
        return playFinished;
    }

    public static int setPlayedTime(RewardAdActivity activity, int playedTime) {
        activity.playedTime = playedTime;
        return playedTime;
    }

    public static boolean setPrepared(RewardAdActivity activity, boolean prepared) {
        activity.prepared = prepared;
        return prepared;
    }

    public static int setRemainingRewardTime(RewardAdActivity activity, int remainingRewardTime) {
        activity.remainingRewardTime = remainingRewardTime;
        return remainingRewardTime;
    }

    public static boolean setRewardGranted(RewardAdActivity activity, boolean rewardGranted) {
        activity.rewardGranted = rewardGranted;
        return rewardGranted;
    }

    public static boolean setVideoCompleted(RewardAdActivity activity, boolean videoCompleted) {
        activity.videoCompleted = videoCompleted;
        return videoCompleted;
    }

    public static long setVideoDuration(RewardAdActivity activity, long videoDuration) {
        activity.videoDuration = videoDuration;
        return videoDuration;
    }
}
