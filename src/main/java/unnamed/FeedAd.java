package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.milavia.xm.ad.fsadview.FSFeedAD;
import com.kwad.sdk.api.KsFeedAd;
import com.talrobex.ad.view.BaseYKYFeedAdView;
import com.talrobex.ad.view.YKYFeedAdView;
import com.talrobex.ad.view.YKYSmallFeedAdView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.klevin.ads.ad.NativeAd;

/**
 * Wraps one native feed ad from one of several SDKs. sdk picks the branch in render and
 * destroy, and rawAd must hold the matching SDK object or that branch does nothing.
 */
public class FeedAd extends BaseAd {
    public Context context;
    public FrameLayout container;
    public boolean rendered = false;
    public Listener listener;
    /** Set once the ad has been seen, and once it has been closed. */
    public boolean exposed;
    public boolean closed;

    /**
     * sdk 1 ties this wrapper to the TTNativeExpressAd branches.
     */
    public FeedAd(TTNativeExpressAd nativeExpressAd, String slot) {
        super(slot);
        this.rawAd = nativeExpressAd;
        this.sdk = 1;
    }


    /**
     * No raw ad is set here. The caller must assign a rawAd that matches sdk before render, or
     * render builds nothing.
     */
    public FeedAd(int adType, String slot) {
        super(slot);
        this.sdk = adType;
    }


    /**
     * sdk 4 selects the KsFeedAd branch, which builds its view synchronously in render.
     */
    public FeedAd(KsFeedAd ksFeedAd, String slot) {
        super(slot);
        this.rawAd = ksFeedAd;
        this.sdk = 4;
    }


    /**
     * sdk 8 selects the NativeAd branch, which picks a view class by slot name.
     */
    public FeedAd(NativeAd nativeAd, String slot) {
        super(slot);
        this.rawAd = nativeAd;
        this.sdk = 8;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Builds the ad view for the current sdk. A null context reports error -1 with an empty
     * message and stops. Types 4 and 7 call onRenderSuccess directly. Types 1 and 2 only start the
     * SDK render here.
     */
    public void render(Context context) {
        // The context is stored before the null check, so a null context also clears the previous
        // one.
        this.context = context;
        if (context == null) {
            onError(-1, "");
            return;
        }
        if (this.sdk == 1) {
            if (this.rawAd instanceof TTNativeExpressAd) {
                final TTNativeExpressAd realAd = (TTNativeExpressAd) this.rawAd;
                // Listeners are attached before render() so callbacks from that render reach this
                // wrapper.
                realAd.setExpressInteractionListener(new ExpressInteractionListener(this, realAd));
                // The dislike callback needs an Activity. With any other Context it is not set.
                if (this.context instanceof Activity) {
                    realAd.setDislikeCallback((Activity) this.context, new DislikeListener(this));
                }
                // rendered records that render() was requested, not that it succeeded.
                rendered = true;
                realAd.render();
            }
        } else if (this.sdk == 2) {
            if (this.rawAd instanceof NativeExpressADView) {
                NativeExpressADView realAd = (NativeExpressADView) this.rawAd;
                // Each SDK view goes into a fresh FrameLayout sized by createLayoutParams. getView
                // returns this wrapper, not the SDK view.
                FrameLayout frameLayout = new FrameLayout(this.context);
                FrameLayout.LayoutParams params = createLayoutParams();
                frameLayout.addView(realAd, params);
                this.container = frameLayout;
                realAd.render();
            }
        } else if (this.sdk == 4) {
            if (this.rawAd instanceof KsFeedAd) {
                KsFeedAd realAd = (KsFeedAd) this.rawAd;
                realAd.setAdInteractionListener(new KsInteractionListener(this));
                View view = realAd.getFeedView(this.context);
                // getFeedView may give null. That case reports -1 and leaves container as it was.
                if (view == null) {
                    onError(-1, "");
                } else {
                    FrameLayout frameLayout = new FrameLayout(this.context);
                    FrameLayout.LayoutParams params = createLayoutParams();
                    frameLayout.addView(view, params);
                    this.container = frameLayout;
                    onRenderSuccess();
                }
            }
        } else if (this.sdk == 7) {
            if (this.rawAd instanceof FSFeedAD) {
                FSFeedAD feedAD = (FSFeedAD) this.rawAd;
                if (feedAD == null) {
                    TextBuilder.appendTwoAndLog(TextBuilder.newBuilder("fx "), this.slot, " render fail", "ad_log");
                    onError(-1, "");
                } else {
                    LogUtil.log("ad_log", TextBuilder.newBuilder("fx ").append(this.slot).append(" render suc").toString());
                    FrameLayout frameLayout = new FrameLayout(this.context);
                    FrameLayout.LayoutParams params = createLayoutParams();
                    frameLayout.addView(feedAD, params);
                    feedAD.render();
                    this.container = frameLayout;
                    onRenderSuccess();
                }
            }
        } else if (this.sdk == 8 && (this.rawAd instanceof NativeAd)) {
            NativeAd ad = (NativeAd) this.rawAd;
            BaseYKYFeedAdView feedAdView;
            // Only the slot "feed" gets the full-size view. Every other slot gets the small view.
            if ("feed".equals(this.slot)) {
                feedAdView = new YKYFeedAdView(context);
            } else {
                feedAdView = new YKYSmallFeedAdView(context);
            }
            feedAdView.setInteractionListener(new YkyInteractionListener(this));
            // The slot's configured feed width in dp, converted to pixels for bindAd.
            int width = AppContext.dpToPx(context, AdSdkInitializer.SingletonHolder.instance.getFeedSlot(this.slot));
            if (ad == null) {
                feedAdView.interactionListener.onRenderFail(null, 0, "native ad is null");
            } else {
                feedAdView.nativeAd = ad;
                feedAdView.bindAd(ad, width);
                // Success is reported through the view's own listener rather than through
                // onRenderSuccess.
                feedAdView.interactionListener.onRenderSuccess(feedAdView);
            }

        }

    }


    /**
     * Width is the slot's feed width converted from dp to pixels. Height -2 is WRAP_CONTENT, and
     * the ad is centered in the wrapper.
     */
    public final FrameLayout.LayoutParams createLayoutParams() {
        int width = AppContext.dpToPx(this.context, AdSdkInitializer.SingletonHolder.instance.getFeedSlot(this.slot));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, -2);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Returns the FrameLayout built by render, or null if none was built.
     */
    public View getView() {
        return this.container;
    }


    /**
     * Sets exposed, then notifies the config source, the listener and AdItemListener in that
     * order. Each call notifies again, because nothing is deduplicated.
     */
    public void markExposed() {
        this.exposed = true;
        AdConfigSource configSource = AdSdkInitializer.SingletonHolder.instance.state;
        if (configSource != null) {
            configSource.onExposed(this);
        }
        if (this.listener != null) {
            this.listener.onExposed(this);
        }
    }

    /**
     * Same as markExposed.
     */
    public void onExposed() {
        markExposed();
    }

    /**
     * Drops this slot's cache entry once the ad starts, then notifies in the same order as
     * exposure. The report is sent only when reporting is enabled.
     */
    public void onStart() {
        SystemClock.elapsedRealtime();
        AdCacheManager.InstanceHolder.instance.removeCache(this.slot);
        AdConfigSource configSource = AdSdkInitializer.SingletonHolder.instance.state;
        if (configSource != null) {
            configSource.onStart(this);
        }
        if (this.listener != null) {
            this.listener.onStart(this);
        }
    }


    /**
     * The config source and listener hear only the first close. AdItemListener is told on every
     * call.
     */
    public void onClose() {
        if (!this.closed) {
            AdConfigSource configSource = AdSdkInitializer.SingletonHolder.instance.state;
            if (configSource != null) {
                configSource.onClose(this);
            }
            if (this.listener != null) {
                this.listener.onClose(this);
            }
        }
        this.closed = true;
    }

    /**
     * Errors go only to the listener. Without one they are dropped.
     */
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onError(this, code, message);
        }
    }

    /**
     * True only for a TTNativeExpressAd whose interaction type is 4. Every other raw ad returns
     * false.
     */
    public boolean isAppDownloadAd() {
        if (this.rawAd instanceof TTNativeExpressAd) {
            TTNativeExpressAd ad = (TTNativeExpressAd) this.rawAd;
            if (ad.getInteractionType() == 4) {
                return true;
            }
        }
        return false;
    }

    public void onRenderSuccess() {
        if (this.listener != null) {
            this.listener.onRenderSuccess(this);
        }
    }

    /**
     * Clears the context first, then destroys the SDK object only when its class matches the
     * branch for sdk. The superclass cleanup runs last.
     */
    @Override
    public void destroy() {
        this.context = null;
        if (this.sdk == 1) {
            if (this.rawAd instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) this.rawAd).destroy();
            }
        } else if (this.sdk == 2) {
            if (this.rawAd instanceof NativeExpressADView) {
                ((NativeExpressADView) this.rawAd).destroy();
            }
        } else if (this.sdk == 7) {
            if (this.rawAd instanceof FSFeedAD) {
                ((FSFeedAD) this.rawAd).destroy();
            }
        } else if (this.sdk == 8) {
            if (this.rawAd instanceof NativeAd) {
                ((NativeAd) this.rawAd).destroy();
            }
        }
        super.destroy();
    }

    /**
     * Does nothing when render built no container.
     */
    public void removeContainer() {
        if (this.container == null) {
            return;
        }
        CommonUtils.removeFromParent(this.container);
    }

    /** Render and show events of a feed ad. */
    public interface Listener {
        void onRenderSuccess(FeedAd ad);

        void onError(FeedAd ad, int code, String message);

        /** The ad was seen. */
        void onExposed(FeedAd ad);

        /** The user started the ad's action (clicked it). */
        void onStart(FeedAd ad);

        void onClose(FeedAd ad);
    }
}
