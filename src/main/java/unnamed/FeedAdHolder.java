package unnamed;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

/**
 * A loaded feed (express) ad: a Pangle TTNativeExpressAd (type 1) or a GDT NativeExpressADView (type 2). Showing
 * renders it; its view then reaches {@link #listener} through onAdViewReady.
 */
public class FeedAdHolder extends ListenedAdItem {
    /** Told whether the ad view rendered; may be null. */
    public AdRenderListener renderListener;
    /** The request's ad type name. */
    public final String type;
    /** The rendered ad view, once there is one. */
    public View view;

    public FeedAdHolder(Object ad, String type) {
        super("feed");
        this.ad = ad;
        this.adType = 1;
        this.type = type;
    }

    public FeedAdHolder(int adType, String type) {
        super("feed");
        this.adType = adType;
        this.type = type;
    }

    public void show(Activity activity) {
        if (adType == 1 && ad instanceof TTNativeExpressAd) {
            TTNativeExpressAd expressAd = (TTNativeExpressAd) ad;
            expressAd.setExpressInteractionListener(new TtExpressListener(this));
            expressAd.render();
        } else if (adType == 2 && ad instanceof NativeExpressADView) {
            ((NativeExpressADView) ad).render();
        }
    }

    public void notifyRenderSuccess() {
        if (view == null && ad instanceof View) {
            view = (View) ad;
        }
        if (listener != null) {
            listener.onAdViewReady(this, view);
        }
    }

    @Override
    public void release() {
        if (adType == 1 && ad instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ad).destroy();
        } else if (adType == 2 && ad instanceof NativeExpressADView) {
            ((NativeExpressADView) ad).destroy();
        }
        super.release();
        view = null;
    }

    /** Passes a Pangle express ad's events to the holder. */
    public static class TtExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {
        public final FeedAdHolder holder;

        public TtExpressListener(FeedAdHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAdClicked(View view, int type) {
            holder.notifyClick();
        }

        @Override
        public void onAdShow(View view, int type) {
            holder.notifyShow();
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            AdLog.log("ad_log", "tt feed render fail: " + code + ", " + msg);
            if (holder.renderListener != null) {
                holder.renderListener.onRenderFail(holder, code, msg);
            }
        }

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            holder.view = view;
            holder.notifyRenderSuccess();
        }
    }
}
