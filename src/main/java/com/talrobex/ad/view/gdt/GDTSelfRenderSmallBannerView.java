/*
 * Shows a GDT native unified ad as a compact banner with an icon, title, description, action text
 * and an optional marketing label, with no main image or video. getLayoutId names the layout whose
 * children initViews looks up. renderAd loads the icon and texts from the holder and reports
 * success. bindData registers four clickable views, installs the event listener and sets the
 * action label. Clicks are logged and forwarded to listener, exposures are logged and call onShow,
 * and errors are only logged; resume and destroy forward to nativeAd once bindData has set it.
 */
package com.talrobex.ad.view.gdt;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderBannerView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AdSdkManager;
import unnamed.AppContext2;
import unnamed.DialogBuilder;

public class GDTSelfRenderSmallBannerView extends SelfRenderBannerView {

    public NativeAdContainer adContainer;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public TextView actionText;
    public TextView marketingText;
    public NativeUnifiedADData nativeAd;

    public GDTSelfRenderSmallBannerView(@NonNull Context context, AdRequest options) {
        super(context, options);
    }

    @Override
    public String getSourceName() {
        return "gdt";
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_gdt_small_banner;
    }

    @Override
    public void initViews(AdRequest options) {
        adContainer = findViewById(R.id.native_ad_container);
        iconImage = findViewById(R.id.iv_ad_icon);
        titleText = findViewById(R.id.tv_ad_title);
        descText = findViewById(R.id.tv_ad_desc);
        actionText = findViewById(R.id.tv_active);
        marketingText = findViewById(R.id.tv_marketing_components);
    }

    /**
     * A null ad leaves the label unchanged, and non-app ads always read see-details. App ads map
     * getAppStatus to a label, case 4 inserts getProgress into the progress string, and any other
     * status falls back to see-details.
     */
    public final void updateActionText(NativeUnifiedADData data) {
        if (data == null) {
            return;
        }

        if (!data.isAppAd()) {
            actionText.setText(AppContext2.application.getString(R.string.ad_see_detail));
            return;
        }
        switch (data.getAppStatus()) {
            case 0:
                actionText.setText(AppContext2.application.getString(R.string.ad_download_now));
                break;
            case 4: // 下载中
                actionText.setText(getContext().getString(R.string.ad_install_progress, data.getProgress()));
                break;
            case 8:
                actionText.setText(AppContext2.application.getString(R.string.ad_install_now));
                break;
            case 1:
                actionText.setText(AppContext2.application.getString(R.string.ad_open_now));
                break;
            case 2:
                actionText.setText(AppContext2.application.getString(R.string.ad_update));
                break;
            case 16:
                actionText.setText(AppContext2.application.getString(R.string.ad_repeat_download));
                break;
            default:
                actionText.setText(AppContext2.application.getString(R.string.ad_see_detail));
                break;
        }
    }

    @Override
    public void bindData(AdHolder unifiedAdContent) {
        // Any other raw ad type is ignored, so no views are bound and nativeAd is unchanged.
        if (!(unifiedAdContent.rawAd instanceof NativeUnifiedADData)) {
            return;
        }
        nativeAd = (NativeUnifiedADData) unifiedAdContent.rawAd;
        // 可点击区域
        List<View> clickaleViews = new ArrayList<>();
        clickaleViews.add(iconImage);
        clickaleViews.add(titleText);
        clickaleViews.add(descText);
        clickaleViews.add(actionText);

        nativeAd.bindAdToView(getContext(), adContainer, null, clickaleViews);

        // nativeAD 的事件监听
        nativeAd.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                AdSdkManager.logClick("gdt", "banner");
                // The logger may be absent, so the clicked flag is set only when one exists.
                if (AdSdkManager.SingletonHolder.INSTANCE.getLogger() != null) {
                    AdSdkManager.SingletonHolder.INSTANCE.getLogger().setClicked(true);
                }
                if (listener != null) {
                    listener.onAdClick(GDTSelfRenderSmallBannerView.this);
                }
            }

            @Override
            public void onADError(AdError error) {
                AdSdkManager.logAdError("gdt", "banner", error.getErrorMsg(), error.getErrorCode());
            }

            @Override
            public void onADExposed() {
                AdSdkManager.logShow("gdt", "banner");
                onShow();
            }

            @Override
            public void onADStatusChanged() {
                updateActionText(nativeAd);
            }
        });

        // Sets the initial label, since status-change events only cover later changes.
        updateActionText(nativeAd);

        // 营销组件：通过 bindCTAViews 绑定容器实现营销组件的展现和点击
        List<View> clickaleViews2 = new ArrayList<>();
        clickaleViews2.add(marketingText);
        nativeAd.bindCTAViews(clickaleViews2);
        String str = nativeAd.getCTAText();
        // Non-empty CTA text replaces the action text, and INVISIBLE keeps its space in the row.
        if (!TextUtils.isEmpty(str)) {
            marketingText.setText(str);
            marketingText.setVisibility(View.VISIBLE);
            actionText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void renderAd(AdHolder unified) {
        // Unlike the normal banner, no destroyed-activity check is made here, so success is
        // reported whenever a listener is set.
        Context context = getContext();

        DialogBuilder.Builder iconBuilder = new DialogBuilder.Builder(context);
        iconBuilder.url = unified.iconUrl;
        iconBuilder.loadInto(iconImage);
        titleText.setText(unified.title);
        descText.setText(unified.desc);

        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    public void resume() {
        // Null until bindData has accepted a NativeUnifiedADData, so resume and destroy are then
        // no-ops.
        if (nativeAd != null) {
            nativeAd.resume();
        }
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }
}
