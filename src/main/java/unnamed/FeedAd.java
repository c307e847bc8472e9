package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.milavia.xm.ad.fsadview.FSFeedAD;
import com.milavia.xm.ad.fsadview.FSSplashAD;
import com.kwad.sdk.api.KsFeedAd;
import com.talrobex.ad.view.BaseYKYFeedAdView;
import com.talrobex.ad.view.YKYFeedAdView;
import com.talrobex.ad.view.YKYSmallFeedAdView;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.tencent.klevin.ads.ad.NativeAd;

/**
 * Wraps one native feed ad from one of several SDKs. adType picks the branch in render and
 * destroy2, and rawAd must hold the matching SDK object or that branch does nothing.
 */
public class FeedAd extends BaseAd {
    public Context context;
    public FrameLayout container;
    public boolean rendered = false;
    public AdEventListener listener;

    /**
     * adType 1 ties this wrapper to the TTNativeExpressAd branches.
     */
    public FeedAd(TTNativeExpressAd nativeExpressAd, String slot) {
        super(slot);
        this.rawAd = nativeExpressAd;
        this.adType = 1;
    }


    /**
     * No raw ad is set here. The caller must assign a rawAd that matches adType before render, or
     * render builds nothing.
     */
    public FeedAd(int adType, String slot) {
        super(slot);
        this.adType = adType;
    }


    /**
     * adType 4 selects the KsFeedAd branch, which builds its view synchronously in render.
     */
    public FeedAd(KsFeedAd ksFeedAd, String slot) {
        super(slot);
        this.rawAd = ksFeedAd;
        this.adType = 4;
    }


    /**
     * adType 8 selects the NativeAd branch, which picks a view class by slot name.
     */
    public FeedAd(NativeAd nativeAd, String slot) {
        super(slot);
        this.rawAd = nativeAd;
        this.adType = 8;
    }

    @Override
    public void setListener(AdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the ad view for the current adType. A null context reports error -1 with an empty
     * message and stops. Types 4 and 7 call onRenderSuccess directly. Types 1 and 2 only start the
     * SDK render here.
     */
    @Override
    public void render(Context context) {
        // The context is stored before the null check, so a null context also clears the previous
        // one.
        this.context = context;
        if (context == null) {
            onError(-1, "");
            return;
        }
        if (this.adType == 1) {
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
        } else if (this.adType == 2) {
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
        } else if (this.adType == 4) {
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
        } else if (this.adType == 7) {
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
        } else if (this.adType == 8 && (this.rawAd instanceof NativeAd)) {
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
            int width = AppContext.dpToPx(context, AdManager.Holder.instance.getFeedSlot(this.slot));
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
        int width = AppContext.dpToPx(this.context, AdManager.Holder.instance.getFeedSlot(this.slot));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, -2);
        params.gravity = Gravity.CENTER;
        return params;
    }

    /**
     * Does nothing until render has built a container and a decoration config is set.
     */
    @Override
    public void decorate() {
        FrameLayout layout = this.container;
        if (layout == null) {
            return;
        }
        AdDecoration.Config config = this.decorationConfig;
        if (config == null) {
            return;
        }
        this.decorationView = SdkNameUtils.addDecoration("feed", this.context, layout, config, this.decorationExtra,
                new DecorationCallback(this));
    }

    /**
     * Returns the FrameLayout built by render, or null if none was built.
     */
    @Override
    public View getView() {
        return this.container;
    }


    /**
     * Sets exposed, then notifies the config source, the listener and AdItemListener in that
     * order. Each call notifies again, because nothing is deduplicated.
     */
    @Override
    public void markExposed() {
        this.exposed = true;
        AdConfigSource configSource = AdManager.Holder.instance.configSource;
        if (configSource != null) {
            configSource.onExposed(this);
        }
        if (this.listener != null) {
            this.listener.onExposed(this);
        }
        AdItemListener.onExposed(this);
    }

    /**
     * Same as markExposed.
     */
    @Override
    public void onExposed() {
        markExposed();
    }

    /**
     * Drops this slot's cache entry once the ad starts, then notifies in the same order as
     * exposure. The report is sent only when reporting is enabled.
     */
    @Override
    public void onStart() {
        super.onStart();
        SystemClock.elapsedRealtime();
        AdCacheManager.Holder.instance.removeCache(this.slot);
        AdConfigSource configSource = AdManager.Holder.instance.configSource;
        if (configSource != null) {
            configSource.onStart(this);
        }
        if (this.listener != null) {
            this.listener.onStart(this);
        }
        AdItemListener.onStart(this);
        if (ReportHelper.isReportEnabled()) {
            ReportHelper.getInstance().report(this.trackInfo);
        }
    }


    /**
     * The config source and listener hear only the first close. AdItemListener is told on every
     * call.
     */
    @Override
    public void onClose() {
        if (!this.closed) {
            AdConfigSource configSource = AdManager.Holder.instance.configSource;
            if (configSource != null) {
                configSource.onClose(this);
            }
            if (this.listener != null) {
                this.listener.onClose(this);
            }
        }
        this.closed = true;
        AdItemListener.onClose(this);
    }

    /**
     * Errors go only to the listener. Without one they are dropped.
     */
    @Override
    public void onError(int code, String message) {
        if (this.listener != null) {
            this.listener.onError(this, code, message);
        }
    }

    /**
     * True only for a TTNativeExpressAd whose interaction type is 4. Every other raw ad returns
     * false.
     */
    @Override
    public boolean isAppDownloadAd() {
        if (this.rawAd instanceof TTNativeExpressAd) {
            TTNativeExpressAd ad = (TTNativeExpressAd) this.rawAd;
            if (ad.getInteractionType() == 4) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRenderSuccess() {
        if (this.listener != null) {
            this.listener.onRenderSuccess(this);
        }
    }

    /**
     * Clears the context first, then destroys the SDK object only when its class matches the
     * branch for adType. The superclass cleanup runs last.
     */
    @Override
    public void destroy2() {
        this.context = null;
        if (this.adType == 1) {
            if (this.rawAd instanceof TTNativeExpressAd) {
                ((TTNativeExpressAd) this.rawAd).destroy();
            }
        } else if (this.adType == 2) {
            if (this.rawAd instanceof NativeExpressADView) {
                ((NativeExpressADView) this.rawAd).destroy();
            }
        } else if (this.adType == 7) {
            if (this.rawAd instanceof FSSplashAD) {
                ((FSSplashAD) this.rawAd).destroy();
            }
        } else if (this.adType == 8) {
            if (this.rawAd instanceof NativeAd) {
                ((NativeAd) this.rawAd).destroy();
            }
        }
        super.destroy2();
    }

    /**
     * Does nothing when render built no container.
     */
    @Override
    public void removeContainer() {
        if (this.container == null) {
            return;
        }
        SdkNameUtils.removeView(this.context, this.container);
    }
}
