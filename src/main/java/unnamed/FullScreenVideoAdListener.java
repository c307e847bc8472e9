/*
 * Relays the full-screen video ad SDK's interaction callbacks into the app's logging and
 * reporting. Each callback first logs through AdSdkManager under the tags "ks" and
 * "fullScreenVideo". When a target is set, its activity's trigger type and ad id feed the click
 * and show reports, and dismissal hands the result to that activity before finishing it.
 */
package unnamed;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.talrobex.function.mm.ui.BaseGeneralPostActivity;

public class FullScreenVideoAdListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * May be null, in which case callbacks only log; every use casts it to PostAdHolder, so
     * another implementation would throw ClassCastException.
     */
    public final AdCallback3 adTarget;

    public FullScreenVideoAdListener(AdLoader4 signLogic, AdCallback3 adTarget) {
        this.adTarget = adTarget;
    }

    /**
     * 广告点击
     */
    @Override
    public void onAdClicked() {
        AdSdkManager.logClick("ks", "fullScreenVideo");
        // The app-wide listener is optional, so the click is forwarded only when one is
        // registered.
        if (AdSdkManager.SingletonHolder.INSTANCE.getAdListener() != null) {
            AdSdkManager.SingletonHolder.INSTANCE.getAdListener().onAdClicked(true);
        }
        if (adTarget != null) {
            BaseGeneralPostActivity activity = ((PostAdHolder) adTarget).activity;
            int id = ((PostAdHolder) adTarget).adInfo.id;
            // The constant 1 here is the same value passed by the show report and the dismiss
            // result.
            MemoryInfoUtil.reportAdClick(activity.triggerType, 1, id);
        }

    }

    /**
     * 广告关闭
     */
    @Override
    public void onPageDismiss() {
        AdSdkManager.logClose("ks", "fullScreenVideo");
        if (adTarget != null) {
            BaseGeneralPostActivity activity = ((PostAdHolder) adTarget).activity;
            int id = ((PostAdHolder) adTarget).adInfo.id;
            // Delivers the ad id to the activity before finish() closes it.
            BaseGeneralPostActivity.onAdResult(activity,1, id);
            activity.finish();
        }
    }

    /**
     * 播放过程错误处理
     *
     * @param errorCode
     * @param extra
     */
    @Override
    public void onVideoPlayError(int errorCode, int extra) {
        String message = "ks fullScreenVideo video play error: " + errorCode + ", " + extra;
        // Errors are logged at INFO level only; nothing else happens here.
        Logger.log(Logger.Level.INFO, null, message, null);
    }

    /**
     * 广告播放开始
     */
    @Override
    public void onVideoPlayStart() {
        AdSdkManager.logShow("ks", "fullScreenVideo");
        if (adTarget != null) {
            BaseGeneralPostActivity activity = ((PostAdHolder) adTarget).activity;
            int id = ((PostAdHolder) adTarget).adInfo.id;
            // Uses the same trigger type and ad id as the click report.
            MemoryInfoUtil.reportAdShow(activity.triggerType, 1, id);
        }
    }

    /**
     * 广告播放结束
     */
    @Override
    public void onVideoPlayEnd() {
        AdSdkManager.logVideoComplete("ks", "fullScreenVideo");
        if (adTarget != null) {
            PostAdHolder holder = (PostAdHolder) adTarget;
        }
    }

    /**
     * 跳过广告
     */
    @Override
    public void onSkippedVideo() {
        // Skips are logged separately from normal completion.
        AdSdkManager.logVideoSkipped("ks", "fullScreenVideo");
        if (adTarget != null) {
            PostAdHolder holder = (PostAdHolder) adTarget;
        }
    }
}
