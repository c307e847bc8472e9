/*
 * Self-renders an FSFeedAD banner whose payload is either a NativeUnifiedADData (getAd) or an
 * FSSRAdData (getFSAd). setupView is overridden to only keep the request, so no layout exists
 * until renderAd inflates one chosen by payload kind and fills its views. bindData then runs once:
 * it registers clickable views, picks the action label, may switch to a media view, and finally
 * adds the FSFeedAD view to this banner, sized by the request. feedAd and contentView are shared
 * between the two calls, so bindData depends on renderAd having set them; onResume and releaseAd
 * forward to feedAd.
 */
package com.talrobex.ad.view.fs;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.milavia.xm.ad.FSSRAdData;
import com.milavia.xm.ad.fsadview.FSFeedAD;
import com.talrobex.ad.R;
import com.talrobex.ad.view.base.SelfRenderBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AppContext2;
import unnamed.DialogBuilder;

public class FSSelfRenderNormalBannerView extends SelfRenderBannerView {

    public ImageView imageView;
    /**
     * Only set for the NativeUnifiedADData layout; it stays null for the FSSRAdData layouts.
     */
    public MediaView mediaView;
    public TextView titleView;
    public TextView descView;
    public TextView marketingView;
    public ConstraintLayout mediaContainer;
    public ImageView iconView;
    public Button actionButton;
    public FSFeedAD feedAd;

    public FSSelfRenderNormalBannerView(@NonNull Context context, AdRequest params) {
        super(context, params);
    }


    @Override
    public void initViews(AdRequest config) {
    }

    /**
     * Stored by setupView for bindData, which uses its width and height when adding the ad view.
     */
    public AdRequest config;

    @Override
    public void setupView(Context context, AdRequest config) {
        // Skipping the base setupView means getLayoutId and initViews take no part in inflation
        // here; the layout is inflated later in renderAd.
        this.config = config;
    }

    @Override
    public void renderAd(AdHolder data) {
        // Data that is not an FSFeedAD returns with no listener callback and leaves feedAd unset.
        if (!(data.rawAd instanceof FSFeedAD)) {
            return;
        }
        feedAd = (FSFeedAD) data.rawAd;
        if (feedAd.getAd() != null) {
            // Inflated with a null parent, so the XML root's layout params are not applied, and
            // nothing is attached yet.
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fs_normal_banner, null);
            imageView = contentView.findViewById(R.id.iv_ad_img);
            mediaView = contentView.findViewById(R.id.gdt_media_view);
            iconView = contentView.findViewById(R.id.iv_ad_icon);
            actionButton = contentView.findViewById(R.id.tv_active);
            titleView = contentView.findViewById(R.id.tv_ad_title);
            descView = contentView.findViewById(R.id.tv_ad_desc);
            marketingView = contentView.findViewById(R.id.tv_marketing_components);
            mediaContainer = contentView.findViewById(R.id.cl_ad_img_media);
            DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(getContext());
            imageBuilder.imageModel = data.imageUrl;
            imageBuilder.into(imageView);
            DialogBuilder.Builder iconBuilder = new DialogBuilder.Builder(getContext());
            iconBuilder.imageModel = data.iconUrl;
            iconBuilder.into(iconView);
            titleView.setText(data.title);
            descView.setText(data.desc);
        }else if (feedAd.getFSAd() != null) {
            if (feedAd.getFSAd().isImage()) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fs_image_normal_banner, null);
                imageView = contentView.findViewById(R.id.iv_ad_img);
                DialogBuilder.Builder imageBuilder = new DialogBuilder.Builder(getContext());
                imageBuilder.imageModel = data.imageUrl;
                imageBuilder.into(imageView);
            }else if (feedAd.getFSAd().isVideo()) {
                contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_fs_video_normal_banner, null);
            }
        }
        // Success is reported for every FSFeedAD, whichever branch ran.
        if (listener != null) {
            listener.onRenderSuccess(this);
        }
    }

    @Override
    public void onResume() {
        if (feedAd != null) {
            feedAd.onResume();
        }
    }

    /**
     * Guards bindData so that a second loadAd re-renders the views but does not bind or add the ad
     * view again.
     */
    public boolean bindDone=false;
    @Override
    public void bindData(AdHolder data) {
        if (bindDone) {
            return;
        }
        bindDone = true;
        // Takes the same branch as renderAd, so the fields found there are the ones bound here.
        if (feedAd.getAd() != null) {
            NativeUnifiedADData nativeUnifiedADData = feedAd.getAd();
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(iconView);
            clickableViews.add(imageView);
            clickableViews.add(titleView);
            clickableViews.add(descView);
            clickableViews.add(actionButton);
            // actionButton is both in the clickable list and passed separately as the third
            // argument.
            feedAd.bindAdToView(contentView, clickableViews, actionButton);
            // 视频素材：隐藏图片，改用MediaView播放
            if (nativeUnifiedADData.getAdPatternType() == 2) {
                // The static image is hidden and the media view shown in its place, with autoplay
                // muted.
                imageView.setVisibility(GONE);
                mediaView.setVisibility(VISIBLE);
                nativeUnifiedADData.bindMediaView(mediaView, new VideoOption.Builder().setAutoPlayMuted(true).setAutoPlayPolicy(0).build(), null);
            }

            // Ads that are not apps always read as see-detail; app ads map getAppStatus to a
            // label.
            if (!nativeUnifiedADData.isAppAd()) {
                actionButton.setText(AppContext2.application.getString(R.string.ad_see_detail));
            } else {
                int status = nativeUnifiedADData.getAppStatus();
                // Each known status selects one string: 0 download now, 1 open now, 2 update, 4
                // progress, 8 install now, 16 repeat download; any other code falls back to
                // see-detail.
                switch (status) {
                    case 0:
                        actionButton.setText(AppContext2.application.getString(R.string.ad_download_now));
                        break;
                    case 1:
                        actionButton.setText(AppContext2.application.getString(R.string.ad_open_now));
                        break;
                    case 2:
                        actionButton.setText(AppContext2.application.getString(R.string.ad_update));
                        break;
                    case 4:
                        // This string takes the progress value as a format argument, and it alone
                        // is read through the view's context instead of the application.
                        actionButton.setText(getContext().getString(R.string.ad_install_progress, nativeUnifiedADData.getProgress()));
                        break;
                    case 8:
                        actionButton.setText(AppContext2.application.getString(R.string.ad_install_now));
                        break;
                    case 16:
                        actionButton.setText(AppContext2.application.getString(R.string.ad_repeat_download));
                        break;
                    default:
                        actionButton.setText(AppContext2.application.getString(R.string.ad_see_detail));
                        break;
                }
            }

            List<View> marketingOverlayComponentList = new ArrayList<>();
            marketingOverlayComponentList.add(marketingView);
            // The marketing view is registered as a CTA view before its text is checked, so it is
            // bound even when it stays hidden.
            nativeUnifiedADData.bindCTAViews(marketingOverlayComponentList);
            String ctaText = nativeUnifiedADData.getCTAText();
            if (!TextUtils.isEmpty(ctaText)) {
                marketingView.setText(ctaText);
                marketingView.setVisibility(VISIBLE);
                // When CTA text exists the marketing view replaces the button; INVISIBLE keeps the
                // button's space in the layout, unlike GONE.
                actionButton.setVisibility(INVISIBLE);
            }
        } else if (feedAd.getFSAd() != null) {
           FSSRAdData adData = feedAd.getFSAd();
            List<View> clickableViews = new ArrayList<>();
            // Image material registers only the image as clickable; video material mutes the ad,
            // calls bindMediaView with null and registers an empty list.
            if (adData.isImage()) {
                clickableViews.add(imageView);
                feedAd.bindAdToView(contentView, clickableViews, null);

            }
            else if (adData.isVideo()) {
                feedAd.setMute(true);
                feedAd.bindMediaView(null);
                feedAd.bindAdToView(contentView, clickableViews, null);
            }
        }

        if (config != null) {
            // Same sizing rule as the base inline layout: a WRAP_CONTENT width becomes
            // MATCH_PARENT and the height is used as given; with no request the ad view gets
            // default params.
            addView(feedAd, config.width == ViewGroup.LayoutParams.WRAP_CONTENT ? FrameLayout.LayoutParams.MATCH_PARENT : config.width, config.height);
        } else {
            addView(feedAd);
        }
        // 清除外层容器的margin，让广告填满父控件
        ViewParent parent = contentView.getParent();
        // The margins cleared belong to whatever ViewGroup now holds contentView; if contentView
        // has no parent, or that parent's params carry no margins, nothing changes.
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            ViewGroup.LayoutParams layoutParams = parentView.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMargins(0, 0, 0, 0);
                parentView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void releaseAd() {
        if (feedAd != null) {
            feedAd.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        // No layout id is used, because renderAd inflates its layouts directly.
        return 0;
    }

    @Override
    public String getSourceName() {
        return "fs";
    }

    @Override
    public boolean isInlineLayout() {
        // Reported as inline, though setupView here does not read it; sizing is applied in
        // bindData instead.
        return true;
    }
}
