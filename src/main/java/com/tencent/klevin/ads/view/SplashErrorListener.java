/*
 * MediaPlayer error listener that logs the failure and reports the video-play error code and
 * message to the splash activity.
 */
package com.tencent.klevin.ads.view;

import android.media.MediaPlayer;

import com.tencent.klevin.core.error.AdErrorCode;
import com.tencent.klevin.base.log.ARMLog;

public class SplashErrorListener implements MediaPlayer.OnErrorListener {
    public final SplashAdActivity activity;

    public SplashErrorListener(final SplashAdActivity activity) {
        this.activity = activity;
    }


    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        ARMLog.i("KLEVINSDK_SplashAd", "视频广告载入失败");
        activity.onAdError(AdErrorCode.AD_VIDEO_PLAY_ERROR.code, AdErrorCode.AD_VIDEO_PLAY_ERROR.message);
        // Returning true tells MediaPlayer the error was handled, so the completion listener is
        // not called for this failure.
        return true;
    }
}
