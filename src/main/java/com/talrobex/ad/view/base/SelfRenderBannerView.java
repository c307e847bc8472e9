/*
 * Base for banners whose layout the app draws itself from an AdHolder. setupView inflates a
 * layout, attaches it and calls initViews; loadAd then reports the render start, fails when adData
 * is null, and otherwise calls renderAd before bindData, so subclasses can rely on views being
 * filled before binding. A handler on the main looper treats message 1 as an impression check that
 * re-posts itself every second until the view counts as seen, then calls onShow and sets
 * impressionSent.
 */
package com.talrobex.ad.view.base;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import unnamed.AdHolder;
import unnamed.AdRequest;
import unnamed.AdSdkManager;
import unnamed.AppContext2;

/**
 * 用于自渲染的Banner广告，所有信息都重新排版过，需要自己写布局，参考下面👇的子类
 *
 * 📍  小图文{@link SelfRenderSmallBannerView} 📍大图文 {@link SelfRenderNormalBannerView}
 * 📍单独的图片广告{@link ImageBannerAdView}
 */

public abstract class SelfRenderBannerView extends BannerAdView implements Handler.Callback {

    /**
     * Bound to the main looper so handleMessage, which queries view state, runs on the UI thread.
     */
    public final Handler handler;
    public boolean impressionSent;


    public SelfRenderBannerView(@NonNull Context context, AdRequest params) {
        super(context, params);
        handler = new Handler(Looper.getMainLooper(), this);
    }

    /**
     * 该方法用于具体的ad实现类重写，从而实现各自的渲染、各自的数据初视化，回调逻辑等
     * @param data 统一的数据holder，该holder保留一份广告平台原始的数据，即{@link AdHolder#rawAd}
     */
    public abstract void renderAd(AdHolder data);

    /**
     * 具体的ad实现类自行实现，在这里做一些View的绑定
     * @param data 统一的数据holder，该holder保留一份广告平台原始的数据，即{@link AdHolder#rawAd}
     */
    public abstract void bindData(AdHolder data);



    @Override
    public void setupView(Context context, AdRequest config) {
        int layoutId = getLayoutId();
        // A positive layoutId in the request overrides getLayoutId(); zero or a negative value
        // keeps the subclass layout.
        if (config != null && config.layoutId > 0) {
            layoutId = config.layoutId;
        }
        contentView = LayoutInflater.from(context).inflate(layoutId, this, false);
        if (!isInlineLayout()) {
            addView(contentView);
        } else {
            if (config != null) {
                // Inline layouts take their size from the request, with a WRAP_CONTENT width
                // widened to MATCH_PARENT: WRAP_CONTENT by 120 becomes MATCH_PARENT by 120, and
                // the height passes through unchanged.
                addView(contentView, config.width == ViewGroup.LayoutParams.WRAP_CONTENT ? FrameLayout.LayoutParams.MATCH_PARENT : config.width, config.height);
            } else {
                addView(contentView);
            }
        }
        initViews(config);
    }


    public abstract void initViews(AdRequest config);

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onRenderStart(this);
        }
        if (adData == null) {
            if (listener != null) {
                listener.onRenderFail(this, 0, "data is null");
            }
            return;
        }
        renderAd(adData);
        bindData(adData);
    }




    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public boolean hidden = false;

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        if (msg.what == 1) {
            // 亮屏、可见、有焦点且可见面积不少于20%时才算曝光
            Rect rect = new Rect();
            // Screen on, shown, attached, VISIBLE and focused are all required, and the visible
            // rect must then cover at least 20% of the view's area; a zero-size view never counts.
            // Example: a 200 by 100 view (area 20000) with a 100 by 40 visible rect gives 4000 *
            // 100 = 400000 against 20000 * 20 = 400000, which just passes.
            boolean visible = AppContext2.isScreenOn(getContext()) && isShown() && getParent() != null && getVisibility() == VISIBLE && hasWindowFocus() && getGlobalVisibleRect(rect)
                    && getHeight() * getWidth() > 0 && rect.width() * rect.height() * 100L >= getHeight() * getWidth() * 20;
            if (visible) {
                AdSdkManager.logShow("ad_log", "banner");
                onShow();
                impressionSent = true;
            } else {
                // Not yet visible, so the check retries after one second; only a passing check
                // ends the loop.
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
        // Returning true marks every message as handled, including ones whose what is not 1.
        return true;
    }

    /**
     * Default false, so content is added with its inflated layout params instead of request-driven
     * sizes.
     */
    public boolean isInlineLayout() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract String getSourceName();

}
