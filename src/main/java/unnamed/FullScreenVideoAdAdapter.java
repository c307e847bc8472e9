package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;

public class FullScreenVideoAdAdapter extends ActivityTask {
    public AdEventListener holder;

    public FullScreenVideoAdAdapter(TTFullScreenVideoAd ad) {
        super("full_screen_video_ad");
        this.ad = ad;
        adType = 1;
    }

    @Override
    public void release() {
        super.release();
        SystemClock.elapsedRealtime();
        AdSdkInitializer instance = AdSdkInitializer.SingletonHolder.instance;
        AdConfigSource adConfig = instance.state;
        if (adConfig != null) {
            adConfig.onAdClosed(this);
        }
        AdReplaceManager.Holder.INSTANCE.onAdReleased(adKey);
        AdEventListener listener = this.holder;
        if (listener != null) {
            listener.onComplete(this);
        }
        AdItemListener.unregister(this);
        if (MarkerRegistry.isEnabled()) {
            MarkerRegistry.getInstance().remove(marker);
        }
    }

    @Override
    public void loadAd(String style) {
        Activity current = AdReporter.getCurrentActivity();
        if (current == null) {
            return;
        }
        adView = SdkNameUtils.showAdView(current, (ViewGroup) current.findViewById(android.R.id.content), codeId, style);
    }

    @Override
    public void showGuideView() {
        Activity current = AdReporter.getCurrentActivity();
        if (current == null) {
            return;
        }
        guideView = SdkNameUtils.showGuideView("full_screen_video_ad", current, (ViewGroup) current.findViewById(android.R.id.content), guideParams, guideExtra,
                new GuideViewCallback(this));
    }

    @Override
    public void finishActivity() {
        Activity best = AdReporter.getCurrentActivity();
        if (SdkNameUtils.isActivityValid(best)) {
            best.finish();
        }
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
    }

    @Override
    public boolean canReplaceAd() {
        if (AdReplaceManager.Holder.INSTANCE.replaceEnabled) {
            Object ad = this.ad;
            boolean validCreative = ad instanceof TTFullScreenVideoAd && ((TTFullScreenVideoAd) ad).getInteractionType() == 4;
            if (validCreative) {
                long totalTime = SystemClock.elapsedRealtime() - showTime;
                if (totalTime - 10000 > 0) {
                    return true;
                }
                LogUtil.log("ad_log", "replace ad but tt not show 10s show?", totalTime);
            } else {
                LogUtil.log("ad_log", "replace ad but not tt download ad");
            }
        } else {
            LogUtil.log("ad_log", "replace ad but not enable");
        }
        return false;
    }

    @Override
    public void loadAdWithSize(int width, int height) {
        Activity current = AdReporter.getCurrentActivity();
        if (current == null) {
            return;
        }
        sizedView = SdkNameUtils.showSizedAdView(current, (ViewGroup) current.findViewById(android.R.id.content), adCode, true, width, height);
    }

    public FullScreenVideoAdAdapter(KsFullScreenVideoAd ad) {
        super("full_screen_video_ad");
        this.ad = ad;
        adType = 4;
    }

    @Override
    public void removeAd() {
        Activity current = AdReporter.getCurrentActivity();
        if (current == null) {
            return;
        }
        SdkNameUtils.removeAdView(current, (ViewGroup) current.findViewById(android.R.id.content));
    }

    @Override
    public void onActivityReady(Activity activity) {
        int localType = adType;
        if (localType == 1) {
            Object adObj = this.ad;
            if (adObj instanceof TTFullScreenVideoAd) {
                TTFullScreenVideoAd tt = (TTFullScreenVideoAd) adObj;
                tt.setFullScreenVideoAdInteractionListener(new TtFullScreenListener(this, tt));
                tt.showFullScreenVideoAd(activity);
            }
        } else if (localType == 4) {
            Object adObj = this.ad;
            if (adObj instanceof KsFullScreenVideoAd) {
                KsFullScreenVideoAd ks = (KsFullScreenVideoAd) adObj;
                ks.setFullScreenVideoAdInteractionListener(new KsFullScreenListener(this));
                ks.showFullScreenVideoAd(activity, null);
            }
        }
    }

    @Override
    public boolean isReady() {
        boolean readyState = super.isReady();
        if (adType != 4) {
            return readyState;
        }
        Object ad = this.ad;
        if (!(ad instanceof KsFullScreenVideoAd)) {
            return readyState;
        }
        return readyState && ((KsFullScreenVideoAd) ad).isAdEnable();
    }
}
