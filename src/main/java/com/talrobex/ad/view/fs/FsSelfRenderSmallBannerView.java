/*
 * Renders a small banner for an ad whose raw object is an FSFeedAD, and picks the layout by which
 * inner ad it carries. A native unified ad gets the icon, title, description and button layout. An
 * FS ad gets an image layout or a video layout. renderAd must run before bindData, because
 * renderAd sets feedAd, adRootView and the child views that bindData then registers for clicks.
 * bindData then adds feedAd itself as a child of this view, and resume and destroy forward to
 * feedAd once it is set.
 */
package com.talrobex.ad.view.fs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.milavia.xm.ad.FSSRAdData;
import com.milavia.xm.ad.fsadview.FSFeedAD;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderSmallBannerView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AppContext2;
import unnamed.DialogBuilder;

public class FsSelfRenderSmallBannerView extends SelfRenderSmallBannerView {

    /**
     * Set by renderAd from the holder's raw ad; bindData, resume and destroy all act on it, and
     * bindData adds it to this view as a child.
     */
    public FSFeedAD feedAd;
    public ImageView iconImage;
    public TextView titleText;
    public TextView descText;
    public Button actionButton;
    public TextView marketingText;
    public AdRequest viewOptions;

    public FsSelfRenderSmallBannerView(@NonNull Context context, AdRequest options) {
        super(context, options);
    }

    @Override
    public String getSourceName() {
        return "fs";
    }

    @Override
    public void init(Context context, AdRequest options) {
        // Only stores the options; views are built in renderAd, which is why initViews is empty.
        this.viewOptions = options;
    }

    @Override
    public void initViews(AdRequest options) {
    }

    /**
     * Returns 0 because renderAd inflates one of three layouts itself, depending on the kind of
     * inner ad, instead of using a fixed layout id.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void renderAd(AdHolder unified) {
        // Any other raw ad type leaves the view untouched and reports neither success nor failure.
        if (!(unified.rawAd instanceof FSFeedAD)) {
            return;
        }
        feedAd = (FSFeedAD) unified.rawAd;
        // The unified ad is checked first, so if both getAd and getFSAd are non-null the unified
        // layout wins.
        if (feedAd.getAd() != null) {
            // Inflated with a null parent, so this call does not attach the root or apply layout
            // params from the XML root.
            adRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fs_small_banner, null);
            iconImage = adRootView.findViewById(R.id.iv_ad_icon);
            titleText = adRootView.findViewById(R.id.tv_ad_title);
            descText = adRootView.findViewById(R.id.tv_ad_desc);
            actionButton = adRootView.findViewById(R.id.tv_active);
            marketingText = adRootView.findViewById(R.id.tv_marketing_components);

            DialogBuilder.Builder iconBuilder = new DialogBuilder.Builder(getContext());
            iconBuilder.url = unified.iconUrl;
            iconBuilder.loadInto(iconImage);
            titleText.setText(unified.title);
            descText.setText(unified.desc);
        } else if (feedAd.getFSAd() != null) {
            // For an FS image ad, iconImage is reused to hold the main image from imageUrl, and
            // bindData later makes it the only clickable view. If the FS ad is neither image nor
            // video, adRootView keeps whatever value it had before.
            if (feedAd.getFSAd().isImage()) {
                adRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fs_image_normal_banner, null);
                iconImage = adRootView.findViewById(R.id.iv_ad_img);
                DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(getContext());
                imageBuilder.url = unified.imageUrl;
                imageBuilder.loadInto(iconImage);

            } else if (feedAd.getFSAd().isVideo()) {
                // No child views are looked up for video; the media is attached later in bindData
                // through bindMediaView.
                adRootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fs_video_normal_banner, null);
            }
        }
        // Success is reported even when neither inner ad is present, in which case no layout was
        // inflated.
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    public void resume() {
        if (feedAd != null) {
            feedAd.onResume();
        }
    }

    @Override
    public void bindData(AdHolder unified) {
        // Branches the same way as renderAd, so the views it uses are the ones that call looked
        // up; in the other branch they stay unset.
        if (feedAd.getAd() != null) {
            NativeUnifiedADData data = feedAd.getAd();
            // Four views are registered as clickable, and actionButton is also passed on its own
            // as the third argument.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(iconImage);
            clickableViews.add(titleText);
            clickableViews.add(descText);
            clickableViews.add(actionButton);
            // 绑定点击区域
            feedAd.bindAdToView(adRootView, clickableViews, actionButton);

            if (data != null) {
                if (!data.isAppAd()) {
                    actionButton.setText(AppContext2.application.getString(R.string.ad_see_detail));
                } else {

                    // Maps the app status to a button label. Case 4 formats data.getProgress()
                    // into its string, and any status not listed falls back to the see-details
                    // text.
                    switch (data.getAppStatus()) {
                        case 0:
                            actionButton.setText(AppContext2.application.getString(R.string.ad_download_now));
                            break;
                        case 4:
                            actionButton.setText(getContext().getString(R.string.ad_install_progress, data.getProgress()));
                            break;
                        case 8:
                            actionButton.setText(AppContext2.application.getString(R.string.ad_install_now));
                            break;
                        case 1:
                            actionButton.setText(AppContext2.application.getString(R.string.ad_open_now));
                            break;
                        case 2:
                            actionButton.setText(AppContext2.application.getString(R.string.ad_update));
                            break;
                        case 16:
                            actionButton.setText(AppContext2.application.getString(R.string.ad_repeat_download));
                            break;
                        default:
                            actionButton.setText(AppContext2.application.getString(R.string.ad_see_detail));
                            break;
                    }
                }
            }

            // 营销组件：通过 bindCTAViews 绑定容器实现营销组件的展现和点击
            List<View> ctvViews = new ArrayList<>();
            ctvViews.add(marketingText);
            data.bindCTAViews(ctvViews);
            String marketingText1 = data.getCTAText();
            if (!TextUtils.isEmpty(marketingText1)) {
                marketingText.setText(marketingText1);
                marketingText.setVisibility(View.VISIBLE);
                actionButton.setVisibility(View.INVISIBLE);
            }

        } else if (feedAd.getFSAd() != null) {
            FSSRAdData fsad = feedAd.getFSAd();
            List<View> clickableViews = new ArrayList<>();
            if (fsad.isImage()) {
                clickableViews.add(iconImage);
                // Image ads register only the image as clickable and pass null as the third
                // argument.
                feedAd.bindAdToView(adRootView, clickableViews, null);
            } else if (fsad.isVideo()) {
                // 视频静音
                feedAd.setMute(true);

                // The video branch sets mute before binding the media and registers an empty
                // clickable list.
                feedAd.bindMediaView(null);
                feedAd.bindAdToView(adRootView, clickableViews, null);
            }
        }
        // Runs after every branch, so feedAd is added to this view even when neither inner ad was
        // bound.
        addView(feedAd);
    }

    @Override
    public void destroy() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

}
