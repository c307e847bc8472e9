/*
 * Fills a full-screen interstitial with a GDT native unified ad. initView inflates the layout into
 * this view and looks up the ad container and marketing button. bindExtra, given a holder whose
 * raw ad is a NativeUnifiedADData, registers clickable views, installs an event listener and sets
 * the button text. The listener keeps that text in step with status changes, logs errors,
 * exposures and clicks through AdSdkManager, and forwards shows and clicks to callback.
 * expressButton and the other views bound here come from the base bindViews, which runs before
 * this class's own lookups.
 */
package com.talrobex.ad.view.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.talrobex.ad.R;
import com.talrobex.ad.view.base.FullScreenInterstitialAdView;
import com.talrobex.framework.view.CommonButton;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdDataHolder;
import unnamed.AdSdkManager;
import unnamed.AppContext2;

public class GDTFullScreenInterstitialAdView extends FullScreenInterstitialAdView {
    public NativeUnifiedADData nativeAd;
    public NativeAdContainer adContainer;
    public CommonButton marketingButton;

    public GDTFullScreenInterstitialAdView(Context context) {
        super(context);
    }

    public GDTFullScreenInterstitialAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GDTFullScreenInterstitialAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Inflated with attachToRoot false and then added explicitly. bindViews must run after
        // addView, or findViewById on this view would not reach the inflated children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_gdt_full_screen_interstitial, this, false);
        addView(rootView);
        bindViews();
    }

    @Override
    public void bindViews() {
        // The base lookup runs first, so the inherited views are set before anything is bound to
        // them.
        super.bindViews();
        adContainer = findViewById(R.id.native_ad_container);
        marketingButton = findViewById(R.id.btn_marketing_components);
    }

    /**
     * Sets expressButton text from the ad. A null ad leaves the text unchanged, and a non-app ad
     * always gets see-details. App ads map getAppStatus to a label: case 4 formats getProgress
     * into its string, and unlisted statuses use see-details. Called both once during binding and
     * again on each status change.
     */
    public final void updateButtonText(NativeUnifiedADData data) {
        if (data == null) {
            return;
        }
        if (!data.isAppAd()) {
            expressButton.setText(AppContext2.getApplication().getString(R.string.ad_see_detail));
            return;
        }
        switch (data.getAppStatus()) {
            case 0:
                expressButton.setText(AppContext2.getApplication().getString(R.string.ad_download_now));
                break;
            case 4: // 下载中，进度由 getProgress 获得
                expressButton.setText(getContext().getString(R.string.ad_install_progress, data.getProgress()));
                break;
            case 8:
                expressButton.setText(AppContext2.getApplication().getString(R.string.ad_install_now));
                break;
            case 1:
                expressButton.setText(AppContext2.getApplication().getString(R.string.ad_open_now));
                break;
            case 2:
                expressButton.setText(AppContext2.getApplication().getString(R.string.ad_update));
                break;
            case 16:
                expressButton.setText(AppContext2.getApplication().getString(R.string.ad_repeat_download));
                break;
            default:
                expressButton.setText(AppContext2.getApplication().getString(R.string.ad_see_detail));
                break;
        }
    }

    @Override
    public void bindExtra(AdDataHolder unifiedContent) {
        // Any other raw ad type is ignored, and nativeAd keeps its previous value.
        if (!(unifiedContent.rawAd instanceof NativeUnifiedADData)) {
            return;
        }
        nativeAd = (NativeUnifiedADData) unifiedContent.rawAd;

        // Six views, matching the initial capacity, are registered as clickable inside
        // adContainer; the marketing button is bound separately below.
        List<View> clickaleViews = new ArrayList<>(6);

        clickaleViews.add(descView);
        clickaleViews.add(titleView);
        clickaleViews.add(adImageView);
        clickaleViews.add(backgroundImage);
        clickaleViews.add(adIconView);
        clickaleViews.add(expressButton);
        nativeAd.bindAdToView(getContext(), adContainer, null, clickaleViews);

        // 事件监听
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            // 状态发生变动时更新按钮文字
            @Override
            public void onADStatusChanged() {
                // Reads the field, so it acts on whichever ad nativeAd holds when the event
                // arrives.
                updateButtonText(nativeAd);
            }

            @Override
            public void onADError(AdError error) {
                AdSdkManager.logAdError("gdt", "interstitial", error.getErrorMsg(), error.getErrorCode());
            }


            @Override
            public void onADExposed() {
                AdSdkManager.logShow("gdt", "interstitial");
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            // 点击广告
            @Override
            public void onADClicked() {
                AdSdkManager.logClick("gdt", "interstitial");
                // The logger may be absent, so the clicked flag is set only when one exists.
                if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
                    AdSdkManager.SingletonHolder.INSTANCE.getLogger().setClicked(true);
                }
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

        });
        // Called once right away, so the button shows the current status before any status-change
        // event.
        updateButtonText(nativeAd);


        // 营销组件：通过 bindCTAViews 绑定容器实现营销组件的展现和点击
        List<View> clickaleViews2 = new ArrayList<>();
        clickaleViews2.add(marketingButton);
        nativeAd.bindCTAViews(clickaleViews2);
        String str = nativeAd.getCTAText();
        // With CTA text present, the marketing button replaces expressButton, and GONE frees the
        // space expressButton took, unlike the banner views in this document, which use INVISIBLE.
        if (!TextUtils.isEmpty(str)) {
            marketingButton.setVisibility(View.VISIBLE);
            marketingButton.setText(str);
            expressButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        // Null before bindExtra has accepted an ad, so destroy is then a no-op.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
