/*
 * Robolectric tests that build each banner or interstitial view by hand around an ad object
 * written in the test. Each test then checks what the view shows and which events reach its
 * listener or callback. Events and UnifiedAd record what a view does to them, and request builds
 * the AdRequest every view is made with. A listener is set before loadAd or bindData when start
 * and success must be seen, and after the load when only later events matter.
 */
package com.talrobex.ad.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.milavia.xm.ad.fsadview.FSFeedAD;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.ad.view.fs.FsSelfRenderSmallBannerView;
import com.talrobex.ad.view.gdt.GDTExpressedBannerView;
import com.talrobex.ad.view.gdt.GDTFullScreenInterstitialAdView;
import com.talrobex.ad.view.tt.TTSelfRenderSmallBannerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AdDataHolder;
import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.BannerAdCallback;
import unnamed.BannerAdContainer;
import unnamed.NativeExpressAdListener;

/**
 * The banner and interstitial views as the SDK loaders build them around a loaded SDK ad object. The ad objects
 * here are the test's own: the SDK stand-ins never load one.
 */
@RunWith(RobolectricTestRunner.class)
public class AdViewsTest {
    /**
     * setup takes the activity to resumed, so the views are built with a live activity as context.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Records what a banner tells its listener. */
    static class Events implements BannerAdView.Listener {
        final List<String> seen = new ArrayList<>();

        @Override public void onRenderStart(BannerAdView view) { seen.add("start"); }
        @Override public void onRenderFail(BannerAdView view, int code, String message) { seen.add("fail"); }
        @Override public void onRenderSuccess(BannerAdView view) { seen.add("success"); }
        @Override public void onAdShow(BannerAdView view) { seen.add("show"); }
        @Override public void onAdClick(BannerAdView view) { seen.add("click"); }
        @Override public void onAdClose(BannerAdView view) { seen.add("close"); }
    }

    /** A loaded GDT self-render ad that is not an app. */
    static class UnifiedAd implements NativeUnifiedADData {
        NativeADEventListener listener;
        List<View> clickViews;
        boolean destroyed;

        @Override public void bindAdToView(android.content.Context c, NativeAdContainer container,
                FrameLayout.LayoutParams p, List<View> views) { clickViews = views; }
        @Override public void bindMediaView(MediaView v, VideoOption o, NativeADMediaListener l) { }
        @Override public void bindCTAViews(List<View> views) { }
        @Override public void setNativeAdEventListener(NativeADEventListener l) { listener = l; }
        @Override public int getAdPatternType() { return 1; }
        @Override public int getAppStatus() { return 0; }
        @Override public int getProgress() { return 0; }
        /**
         * Reports a non-app ad, the case whose button text the tests check.
         */
        @Override public boolean isAppAd() { return false; }
        @Override public String getCTAText() { return ""; }
        @Override public void resume() { }
        /**
         * The flag lets a test see that destroying the view destroyed the ad.
         */
        @Override public void destroy() { destroyed = true; }
    }

    /**
     * Every view gets the activity as context, the given style and autoShow on.
     */
    private AdRequest request(int style) {
        AdRequest request = new AdRequest();
        request.context = activity;
        request.styleType = style;
        request.autoShow = true;
        return request;
    }

    @Test
    public void pangleSmallBannerRendersItsNativeAdAndFollowsItsEvents() {
        final List<View> creative = new ArrayList<>();
        // One-element arrays let the anonymous ad hand the listeners it receives back to the test.
        final TTNativeAd.AdInteractionListener[] interaction = new TTNativeAd.AdInteractionListener[1];
        final TTAppDownloadListener[] download = new TTAppDownloadListener[1];
        TTNativeAd ad = new TTNativeAd() {
            @Override public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                    List<View> creativeViews, AdInteractionListener listener) {
                creative.addAll(creativeViews);
                interaction[0] = listener;
            }
            @Override public void setDownloadListener(TTAppDownloadListener listener) { download[0] = listener; }
            // The test relies on the banner setting a download listener for this interaction type,
            // because download[0] is driven below.
            @Override public int getInteractionType() { return 4; }
            @Override public void destroy() { }
        };
        TTSelfRenderSmallBannerView banner = new TTSelfRenderSmallBannerView(activity, request(2));
        Events events = new Events();
        banner.listener = events;
        banner.adData = new AdHolder(ad);
        banner.adData.title = "Title";
        banner.adData.desc = "Desc";
        banner.adData.actionText = "Get";
        // loadAd fills the texts, registers the views with the ad and reports start and then
        // success to the listener.
        banner.loadAd();

        assertEquals("Title", ((TextView) banner.findViewById(R.id.tv_ad_title)).getText().toString());
        assertEquals("Desc", ((TextView) banner.findViewById(R.id.tv_ad_desc)).getText().toString());
        // The action view is the first creative view, and it is the view the download progress
        // rewrites later.
        assertSame(banner.actionView, creative.get(0));
        interaction[0].onAdShow(ad);
        interaction[0].onAdClicked(banner, ad);
        // Show and click come from the interaction listener the ad was given, so they follow start
        // and success in order.
        assertEquals(java.util.Arrays.asList("start", "success", "show", "click"), events.seen);
        // 50 of 200 bytes is 25 percent, the number formatted into ad_install_progress.
        download[0].onDownloadActive(200, 50, "a.apk", "A");
        assertEquals(activity.getString(R.string.ad_install_progress, 25), banner.actionView.getText().toString());
    }

    @Test
    public void fsSmallBannerWrapsTheFeedAdWithItsTexts() {
        FSFeedAD feed = new FSFeedAD(activity);
        // The feed is given a loaded ad of the test's own, so it has something to bind.
        feed.ad = new UnifiedAd();
        FsSelfRenderSmallBannerView banner = new FsSelfRenderSmallBannerView(activity, request(2));
        banner.adData = new AdHolder(feed);
        banner.adData.title = "Fs title";
        banner.loadAd();

        // The banner holds the feed view, and the feed holds the banner's ad root, so the feed
        // wraps the banner's layout.
        assertSame(feed, banner.getChildAt(0));
        assertSame(banner.adRootView, feed.getChildAt(0));
        assertEquals("Fs title", banner.titleText.getText().toString());
        // A non-app ad gets the see-detail text on its button.
        assertEquals(activity.getString(R.string.ad_see_detail), banner.actionButton.getText().toString());
    }

    @Test
    public void gdtExpressBannerShowsTheSdkViewAndReportsItsExposure() {
        final List<BannerAdView> loaded = new ArrayList<>();
        BannerAdContainer banners = new BannerAdContainer();
        NativeExpressAdListener sdkListener = new NativeExpressAdListener(banners, new BannerAdCallback() {
            @Override public void onLoadSuccess(List<BannerAdView> ads) { loaded.addAll(ads); }
            @Override public void onLoadFailed(int errorCode, String errorMessage) { }
        }, request(0));
        NativeExpressADView sdkView = new NativeExpressADView(activity);
        // Passing one SDK view through the loader's listener builds one GDTExpressedBannerView,
        // handed to onLoadSuccess.
        sdkListener.onADLoaded(Collections.singletonList(sdkView));

        GDTExpressedBannerView banner = (GDTExpressedBannerView) loaded.get(0);
        assertSame(sdkView, banner.getChildAt(0));
        assertEquals(View.VISIBLE, banner.getVisibility());
        Events events = new Events();
        // The listener is set after the load, so only the events from here on are recorded.
        banner.listener = events;
        // Exposure and click on the SDK view reach the banner's listener as show and click,
        // matched to the banner through its SDK view.
        sdkListener.onADExposure(sdkView);
        sdkListener.onADClicked(sdkView);
        assertEquals(java.util.Arrays.asList("show", "click"), events.seen);
    }

    @Test
    public void gdtFullScreenInterstitialBindsTheAdAndClosesThroughItsCallback() {
        UnifiedAd ad = new UnifiedAd();
        AdDataHolder data = new AdDataHolder(ad);
        data.title = "Big title";
        data.desc = "Big desc";
        GDTFullScreenInterstitialAdView view = new GDTFullScreenInterstitialAdView(activity);
        final List<String> seen = new ArrayList<>();
        view.callback = new AdDataHolder.Callback() {
            @Override public void onAdShow() { seen.add("show"); }
            @Override public void onAdDismiss() { seen.add("dismiss"); }
        };
        // bindData fills the texts, registers the click views with the ad and sets the ad's event
        // listener.
        view.bindData(data);

        assertEquals("Big title", view.titleView.getText().toString());
        assertEquals("Big desc", view.descView.getText().toString());
        assertEquals(activity.getString(R.string.ad_see_detail), view.expressButton.getText().toString());
        // The express button must be among the views registered for clicks.
        assertTrue(ad.clickViews.contains(view.expressButton));
        // An exposure from the ad reaches the callback as onAdShow, and a tap on the close view
        // reaches it as onAdDismiss.
        ad.listener.onADExposed();
        view.closeView.performClick();
        assertEquals(java.util.Arrays.asList("show", "dismiss"), seen);
        // Destroying the view must also destroy the bound ad.
        view.destroy();
        assertTrue(ad.destroyed);
    }
}
