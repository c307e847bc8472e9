/*
 * Turns TTNativeExpressAd callbacks into FeedAd calls. Each event is first logged through
 * AdSdkManager under "tt" and the feed's slot, then mapped: a click goes to onStart, a show to
 * onExposed and a render failure to onError. On render success the ad view is wrapped in a new
 * FrameLayout, which becomes the feed's container.
 */
package unnamed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

/**
 * Events of a Pangle express feed ad, passed to its {@link FeedAd}: a rendered view goes into the
 * feed's container.
 */
public class ExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final FeedAd feedAd;
    public final TTNativeExpressAd ad;

    public ExpressInteractionListener(FeedAd feedAd, TTNativeExpressAd ad) {
        this.feedAd = feedAd;
        this.ad = ad;
    }

    @Override
    public void onAdClicked(View view, int type) {
        AdSdkManager.logClick("tt", feedAd.slot);
        feedAd.onStart();
    }

    @Override
    public void onAdShow(View view, int type) {
        AdSdkManager.logShow("tt", feedAd.slot);
        feedAd.onExposed();
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        AdSdkManager.logRenderFail("tt", feedAd.slot);
        feedAd.onError(code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        AdSdkManager.logRenderSuccess("tt", feedAd.slot);
        // No container can be built without a context, so a missing context or view turns into
        // error -1 with an empty message.
        if (feedAd.context == null || view == null) {
            feedAd.onError(-1, "");
            return;
        }
        android.widget.FrameLayout frameLayout = new android.widget.FrameLayout(feedAd.context);
        // The view is detached first because a view that still has a parent cannot be added to the
        // new layout.
        CommonUtils.removeFromParent(view);
        frameLayout.addView(view, feedAd.createLayoutParams());
        feedAd.container = frameLayout;
        feedAd.onRenderSuccess();
    }
}
