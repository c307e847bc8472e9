/*
 * Translates each callback of a Klevin feed ad view into the matching FeedAd call. A render
 * failure becomes onError, a show becomes onExposed and a click becomes onStart. A close removes
 * the container and then reports onClose.
 */
package unnamed;

import android.view.Gravity;
import android.widget.FrameLayout;

import com.talrobex.ad.view.BaseYKYFeedAdView;

/**
 * Events of a Klevin feed ad view, passed to its {@link FeedAd}: a rendered view goes into the feed's
 * container.
 */
public class YkyInteractionListener implements BaseYKYFeedAdView.InteractionListener {
    public final FeedAd feedAd;

    public YkyInteractionListener(FeedAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onRenderSuccess(BaseYKYFeedAdView view) {
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the ad view takes the full width, keeps its
        // own height and is centred.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(view, params);
        // The wrapper is stored before onRenderSuccess, so the feed ad already has its container
        // when it is told of the success.
        feedAd.container = frameLayout;
        feedAd.onRenderSuccess();
    }

    @Override
    public void onRenderFail(BaseYKYFeedAdView view, int code, String message) {
        feedAd.onError(code, message);
    }

    @Override
    public void onAdShow(BaseYKYFeedAdView view) {
        feedAd.onExposed();
    }

    @Override
    public void onAdClick(BaseYKYFeedAdView view) {
        feedAd.onStart();
    }

    @Override
    public void onAdClose(BaseYKYFeedAdView view) {
        // The view is taken out of its container before the close is reported.
        feedAd.removeContainer();
        feedAd.onClose();
    }
}
