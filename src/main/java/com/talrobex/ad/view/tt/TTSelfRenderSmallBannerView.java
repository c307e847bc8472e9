/*
 * Binds a TTNativeAd taken from an AdHolder to this small banner view. The whole view is
 * registered as the plain click target and actionView as the creative (download or call) target.
 * Both kinds of click log a "tt"/"banner" click, report to the optional logger whether the ad is a
 * download ad, and notify the listener. The show event logs and calls onShow. Download progress is
 * written into actionView's text and passed on to downloadCallback, and destroy releases the bound
 * ad.
 */
package com.talrobex.ad.view.tt;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderSmallBannerView;

import java.util.ArrayList;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AdSdkManager;

/**
 * 穿山甲自渲染横幅封装.
 */

public class TTSelfRenderSmallBannerView extends SelfRenderSmallBannerView {
    /**
     * Set only by bindData when the holder carries a TTNativeAd; otherwise it stays null, which
     * destroy checks for.
     */
    public TTNativeAd nativeAd;
    public TTSelfRenderSmallBannerView(@NonNull Context context, AdRequest adRequest) {
        super(context, adRequest);
    }

    @Override
    public String getSourceName() {
        // Source tag, the same "tt" string passed to the click and show logs below.
        return "tt";
    }

    @Override
    public void bindData(AdHolder adHolder) {
        // Holders with any other kind of raw ad are ignored, so nativeAd, the click registration
        // and the download listener all stay unset.
        if (!(adHolder.rawAd instanceof TTNativeAd)) {
            return;
        }

        nativeAd = (TTNativeAd) adHolder.rawAd;


        // 可以被点击的view
        ArrayList<View> clickViews = new ArrayList<>();

        // 触发创意广告的view（点击下载或拨打电话）
        ArrayList<View> creativeViews = new ArrayList<>();
        // The whole banner is the plain click area, while actionView is registered apart from it
        // so that taps on it fire onAdCreativeClick instead of onAdClicked.
        clickViews.add(this);
        creativeViews.add(actionView);

        nativeAd.registerViewForInteraction(this, clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                AdSdkManager.logClick("tt", "banner");
                if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
                    // The reported flag is true only for download-type interactions; other
                    // interaction types report false.
                    AdSdkManager.SingletonHolder.INSTANCE.getLogger().reportClick(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                }
                if (listener != null) {
                    listener.onAdClick(TTSelfRenderSmallBannerView.this);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                // Creative clicks are handled exactly like plain clicks, so both count as one
                // banner click in the log, the logger and the listener.
                AdSdkManager.logClick("tt", "banner");
                if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
                    AdSdkManager.SingletonHolder.INSTANCE.getLogger().reportClick(ad.getInteractionType() == TTAdConstant.INTERACTION_TYPE_DOWNLOAD);
                }
                if (listener != null) {
                    listener.onAdClick(TTSelfRenderSmallBannerView.this);
                }
            }
            @Override
            public void onAdShow(TTNativeAd ad) {
                AdSdkManager.logShow("tt", "banner");
                // The impression is logged first and then handed to the inherited onShow.
                onShow();
            }
        });
        // 注册下载事件
        nativeAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                if (downloadCallback != null) {
                    downloadCallback.onIdle();
                }
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Without a known total size no percentage can be computed, so the button text and
                // callback are left unchanged instead of dividing by zero.
                if (totalBytes == 0) {
                    return;
                }
                // Multiplying by 1f makes the division floating point; for example 512 of 2048
                // bytes gives 0.25 * 100, truncated to 25.
                int percent = (int) (currBytes * 1f / totalBytes * 100);
                actionView.setText(getContext().getString(R.string.ad_install_progress, percent));
                if (downloadCallback != null) {
                    downloadCallback.onProgressUpdate(percent);
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                // After the download the button shows the install prompt, and after installation
                // (onInstalled) it shows the open prompt.
                actionView.setText(R.string.ad_install_now);
                if (downloadCallback != null) {
                    downloadCallback.onDownloadFinished();
                }
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                actionView.setText(R.string.ad_open_now);
                if (downloadCallback != null) {
                    downloadCallback.onInstalled();
                }
            }
        });
    }

    @Override
    public void destroy() {
        // Guards against destroy being called when bindData never bound a TTNativeAd.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
