/*
 * Base of the SDK banner views. The request constructor stores the request, then calls init and
 * then setupView, which subclasses override to build views. loadAd, releaseAd and onResume are
 * empty hooks that subclasses fill. show, destroy and resume are the entry points that call them.
 * The on* methods pass events to the listener, if one is set.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.AdHolder;
import unnamed.AdRequest;

/**
 * The view of one loaded banner ad; it stays hidden until the ad loader shows it.
 */
public class BannerAdView extends FrameLayout {
    /** The request the banner was loaded for; null for a banner made from a layout. */
    public AdRequest request;
    /** The loaded ad this banner renders. */
    public AdHolder adData;
    /** The banner's own layout, inflated into it. */
    public View contentView;
    /** The layout an SDK ad view is bound to. */
    public View adRootView;
    /** Told about rendering, shows, clicks and closes; may be null. */
    public Listener listener;
    /** Told about the download of an app ad; may be null. */
    public DownloadCallback downloadCallback;

    /**
     * The plain and layout constructors never call init, so no views are built for them.
     */
    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AdRequest request) {
        super(context);
        this.request = request;
        // init runs inside the constructor, before a subclass's own field initializers. Overrides
        // should rely on the arguments and on request, which is set just above.
        init(context, request);
    }

    /** Sets the banner up for the request; by default it builds its views (setupView). */
    public void init(Context context, AdRequest request) {
        setupView(context, request);
    }

    /** Builds the banner's views; this base banner has none of its own. */
    public void setupView(Context context, AdRequest request) {
    }

    /** Renders adData; this base banner has nothing to render. */
    public void loadAd() {
    }

    /** Makes the banner visible. */
    public void show() {
        // The base only changes visibility. Subclasses such as the GDT banner render first.
        setVisibility(VISIBLE);
    }

    /** The ad was seen. */
    public void onShow() {
        if (listener != null) {
            listener.onAdShow(this);
        }
    }

    /** The ad was clicked. */
    public void onClick() {
        if (listener != null) {
            listener.onAdClick(this);
        }
    }

    /** The SDK finished rendering the ad. */
    public void onRenderSuccess() {
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    /** True when this banner shows the given SDK ad object. */
    public boolean matches(Object ad) {
        // Compares references, not equals, so only the same SDK object matches. A banner with no
        // adData never matches.
        return adData != null && adData.rawAd == ad;
    }

    /**
     * Replaces any earlier callback. Passing null removes it.
     */
    public void setActiveListener(DownloadCallback callback) {
        this.downloadCallback = callback;
    }

    /** The page came back to the front. */
    public void resume() {
        onResume();
    }

    public void onResume() {
    }

    /** Releases the SDK ad. */
    public void destroy() {
        releaseAd();
    }

    public void releaseAd() {
    }

    /** Rendering and user events of a banner. */
    public interface Listener {
        void onRenderStart(BannerAdView view);

        void onRenderFail(BannerAdView view, int code, String message);

        void onRenderSuccess(BannerAdView view);

        /**
         * Implementers only need onRenderFail. This default passes both failure paths to it.
         */
        default void onAdRenderFail(BannerAdView view, int code, String message) {
            onRenderFail(view, code, message);
        }

        void onAdShow(BannerAdView view);

        void onAdClick(BannerAdView view);

        void onAdClose(BannerAdView view);
    }

    /** Download progress of the app an ad offers. */
    public interface DownloadCallback {
        void onIdle();

        void onProgressUpdate(int percent);

        void onDownloadFinished();

        void onInstalled();
    }
}
