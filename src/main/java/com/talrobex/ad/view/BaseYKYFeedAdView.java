/*
 * Base view for one Klevin native feed ad. bindAd keeps the ad and sets the width. Subclasses
 * render the ad and report to the InteractionListener.
 */
package com.talrobex.ad.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.klevin.ads.ad.NativeAd;

/**
 * The view of one Klevin ("YKY") native feed ad, sized to the feed width it is bound with.
 */
public abstract class BaseYKYFeedAdView extends FrameLayout {
    public NativeAd nativeAd;
    /**
     * May be null. Set through setInteractionListener.
     */
    public InteractionListener interactionListener;

    public BaseYKYFeedAdView(Context context) {
        super(context);
    }

    public void setInteractionListener(InteractionListener listener) {
        this.interactionListener = listener;
    }

    /** Keeps the ad and takes the given width (pixels); the height follows the content. */
    public void bindAd(NativeAd ad, int width) {
        this.nativeAd = ad;
        // A width of 0 or less falls back to MATCH_PARENT, so the view then fills its parent's
        // width.
        setLayoutParams(new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Render and user events of the view. */
    public interface InteractionListener {
        void onRenderSuccess(BaseYKYFeedAdView view);

        void onRenderFail(BaseYKYFeedAdView view, int code, String message);

        void onAdShow(BaseYKYFeedAdView view);

        void onAdClick(BaseYKYFeedAdView view);

        void onAdClose(BaseYKYFeedAdView view);
    }
}
