/*
 * Base screen for a lucky-money party, generic over a NativeAdSession presenter, that in several
 * places casts itself to LuckyMoneyPartyActivity to reach subclass state. Ad lists arrive through
 * onAdsLoaded and are sent again from onResume after installed or blacklisted entries are filtered
 * out. Closing a banner removes it from the banner view. Banner auto-scroll pauses and resumes
 * with the lifecycle. A back press schedules finishRunnable 800 ms ahead, then either finishes or
 * shows the presenter's exit ad, and onDestroy releases the presenter, destroys banner ad views
 * and drops the pending runnable.
 */
package com.talrobex.ad.lucky;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.ad.R;
import com.talrobex.ad.lucky.adapter.LuckyMoneyBannerAdapter;
import com.talrobex.ad.lucky.adapter.LuckyMoneyPartAdapter;
import com.talrobex.ad.lucky.view.LuckyMoneyBannerView;
import com.talrobex.ad.lucky.view.LuckyMoneyPartyHintView;
import com.talrobex.ad.view.base.BannerAdView;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;
import com.talrobex.framework.base.BaseFrameActivity;

import java.util.Iterator;
import java.util.List;

import unnamed.AdBlacklist;
import unnamed.AdDataHolder;
import unnamed.AppContext2;
import unnamed.BannerExposure;
import unnamed.LuckyMoneyBean;
import unnamed.LuckyMoneyExitCallback;
import unnamed.LuckyMoneyPart;
import unnamed.Logger;
import unnamed.MainThread2;
import unnamed.NativeAdSession;

public abstract class BaseLuckyMoneyPartyActivity<T extends NativeAdSession> extends BaseFrameActivity implements NativeAdSession.ResultCallback, LuckyMoneyPartAdapter.Callback, NativeAdSession.StateListener, LuckyMoneyBannerAdapter.Callback {
    public LuckyMoneyPartyHintView hintView;
    public LuckyMoneyBannerView bannerView;

    public T presenter;
    public LuckyMoneyPartAdapter partAdapter;
    public RecyclerView recyclerView;
    /**
     * When true, finishRunnable does nothing.
     */
    public boolean finished = false;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setSysBarColorRes(R.color.lucky_money_color);
        setContentView(R.layout.activity_lucky_money_party);
        ((LuckyMoneyPartyActivity) this).spreadEntry = null;
        // The cast on the line above requires this instance to be a LuckyMoneyPartyActivity; after
        // logging, the activity finishes right away.
        Logger.log("lucky_money", "spreadEntry is null");
        finish();
    }

    @Override
    public void onAdsLoaded(List<LuckyMoneyPart> partList) {
        // Results that arrive after destroy are dropped.
        if (isActivityDestroyed()) {
            return;
        }
        // An empty or null list hides the list but keeps its space and starts the hint animation;
        // otherwise the adapter is cleared before the new data, so entries are replaced, not
        // added.
        if (partList == null || partList.isEmpty()) {
            recyclerView.setVisibility(View.INVISIBLE);
            hintView.startRotateAnimation(3);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            partAdapter.clear();
            partAdapter.setData(partList);
        }
    }

    @Override
    public void onBannerClose(BannerExposure data) {
        LuckyMoneyBannerView banner = bannerView;
        // Runs only if the banner was present; auto-scroll is stopped during the edit and
        // restarted with the banner view's own interval.
        if (banner.banners.remove(data)) {
            banner.stopAutoScroll();
            LuckyMoneyBannerAdapter adapter = banner.adapter;
            adapter.data = banner.banners;
            adapter.notifyDataSetChanged();
            // keep the current page inside the shortened list
            if (banner.currentIndex >= banner.banners.size()) {
                // Example: three banners on index 2, one removed, size 2, so the index becomes 1.
                banner.currentIndex = banner.banners.size() - 1;
            }
            banner.viewPager.setCurrentItem(banner.currentIndex);
            // One page left hides the indicator; otherwise its count and position are synced to
            // the new list.
            if (banner.banners.size() == 1) {
                banner.indicator.setVisibility(View.GONE);
            } else {
                banner.indicator.setCellCount(banner.banners.size());
                banner.indicator.setCurrentPosition(banner.currentIndex);
            }
            banner.startAutoScroll(banner.scrollInterval);
        }
    }

    @Override
    public void onBackPressed() {
        // Posted on every back press as a fallback that finishes when no ad is pending; onDestroy
        // removes it.
        MainThread2.handler.postDelayed(finishRunnable, 800L);
        LuckyMoneyPartyActivity activity = (LuckyMoneyPartyActivity) this;
        if (!activity.finished) {
            LuckyMoneyBean bean = activity.presenter;
            // With no ad, the activity finishes now; otherwise the exit callback is attached to
            // the holder before the ad is shown.
            if (!bean.hasAd) {
                activity.finish();
            } else {
                AdDataHolder holder = bean.adHolder;
                holder.callback = new LuckyMoneyExitCallback(activity, holder);
                holder.show(activity, null);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        // Only banner views that are BannerAdView instances are destroyed.
        if (bannerView != null && bannerView.banners != null) {
            for (BannerExposure banner : bannerView.banners) {
                if (banner.view instanceof BannerAdView) {
                    ((BannerAdView) banner.view).destroy();
                }
            }
        }
        MainThread2.handler.removeCallbacks(finishRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onResume restarts scrolling with a 3000 ms interval.
        bannerView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Drops entries whose package is installed, then checks the blacklist by package name when
        // adInfo is null and by the ad key otherwise; iterator removal avoids a
        // ConcurrentModificationException. Example: an installed app plus an entry with a
        // blacklisted key leaves an empty list, which is sent to the listener again.
        if (presenter != null && presenter.adList != null && !presenter.adList.isEmpty()) {
            for (Iterator<LuckyMoneyPart> it = presenter.adList.iterator(); it.hasNext(); ) {
                LuckyMoneyPart part = it.next();
                if (AppContext2.isPackageInstalled(part.packageName)) {
                    it.remove();
                } else if (part.adInfo == null) {
                    if (AdBlacklist.getInstance().isBlacklisted(part.packageName)) {
                        it.remove();
                    }
                } else {
                    if (AdBlacklist.getInstance().isBlacklisted(part.adInfo.getKey())) {
                        it.remove();
                    }
                }
            }
            if (presenter.listener != null) {
                presenter.listener.onAdsLoaded(presenter.adList);
            }
        }
        bannerView.startAutoScroll(3000);
    }

    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            // Finishes only when a presenter exists and holds no ad, so a pending exit ad keeps
            // the activity open.
            if (finished) {
                return;
            }
            LuckyMoneyPartyActivity activity = (LuckyMoneyPartyActivity) BaseLuckyMoneyPartyActivity.this;
            if (activity.presenter != null && !((LuckyMoneyBean) activity.presenter).hasAd) {
                activity.finish();
            }
        }
    };
}
