/*
 * Base screen for the lucky money party list, where a presenter supplies download tasks that fill
 * a RecyclerView. A banner view auto-scrolls while the screen is resumed, and leaving goes through
 * an exit popup ad. As written, initData sets the layout, clears bannerAd, logs and finishes at
 * once. Several methods cast this to LuckyMoneyPartyActivity, so they work only when that class is
 * the concrete activity.
 */
package com.talrobex.battery.business.m.luckymoney.base;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.ad.lucky.adapter.LuckyMoneyPartAdapter;
import com.talrobex.ad.lucky.view.LuckyMoneyPartyHintView;
import com.talrobex.battery.business.m.luckymoney.LuckyMoneyPartyActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import java.util.Iterator;
import java.util.List;

import unnamed.AppContext;
import unnamed.BannerItem;
import unnamed.DownloadManager;
import unnamed.DownloadTask;
import unnamed.Logger;
import unnamed.LuckyMoneyPresenter;
import unnamed.MainThread2;

public abstract class BaseLuckyMoneyPartyActivity2<T extends LuckyMoneyPresenter> extends BaseFrameActivity
        implements LuckyMoneyPresenter.View, LuckyMoneyPartAdapter.ItemListener {
    public T presenter;

    public boolean destroyed = false;
    public LuckyMoneyBannerView2 bannerView;
    public LuckyMoneyPartAdapter adapter;
    public RecyclerView recyclerView;
    public LuckyMoneyPartyHintView hintView;

    @Override
    public void initData(Bundle savedInstanceState) {
        fullScreen = false;
        context = this;
        setStatusBarColor(R.color.lucky_money_color);
        setContentView(R.layout.activity_lucky_money_party2);

        ((LuckyMoneyPartyActivity) this).bannerAd = null;
        Logger.log("lucky_money", "spreadEntry is null");
        finish();
    }

    @Override
    public void onBackPressed() {
        // Schedules finishRunnable 800 ms later on top of trying the exit popup right away;
        // onDestroy removes the pending post.
        MainThread2.handler.postDelayed(finishRunnable, 800);
        LuckyMoneyPartyActivity luckyMoneyPartyActivity = ((LuckyMoneyPartyActivity) BaseLuckyMoneyPartyActivity2.this);
        // When showExitPopup returns false, the screen finishes directly.
        if (!luckyMoneyPartyActivity.exitPopupAd.showExitPopup(luckyMoneyPartyActivity)) {
            finish();
        }
    }

    public Runnable finishRunnable = new Runnable() {
        @Override
        public void run() {
            if (destroyed) {
                return;
            }
            LuckyMoneyPartyActivity luckyMoneyPartyActivity = ((LuckyMoneyPartyActivity) BaseLuckyMoneyPartyActivity2.this);
            if (!luckyMoneyPartyActivity.exitPopupAd.showExitPopup(luckyMoneyPartyActivity)) {
                finish();
            }

        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed and set to null, so onResume's null check skips it
        // afterwards.
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
        if (bannerView != null && bannerView.items != null) {
            // Each banner item is destroyed along with the screen.
            for (BannerItem item : bannerView.items) {
                item.destroy();
            }
        }
        // Removes the delayed finishRunnable posted by onBackPressed so it cannot run after
        // destruction.
        MainThread2.handler.removeCallbacks(finishRunnable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll stops while paused and restarts in onResume.
        bannerView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null && presenter.tasks != null && !presenter.tasks.isEmpty()) {
            // Prunes tasks whose app is already installed or whose download has finished. Removal
            // goes through the iterator to avoid ConcurrentModificationException. A task with no
            // task object is checked by its version; the others are checked by their task key.
            Iterator<DownloadTask> iterator = presenter.tasks.iterator();
            while (iterator.hasNext()) {
                DownloadTask next = iterator.next();
                String version = next.version;
                if (AppContext.isInstalled(version)) {
                    iterator.remove();
                } else if (next.task == null) {
                    if (DownloadManager.getInstance().isFinished(version)) {
                        iterator.remove();
                    }
                } else if (DownloadManager.getInstance().isFinished(next.task.getKey())) {
                    iterator.remove();
                }
            }
            // The pruned list is pushed back through the presenter's view so the list shows only
            // the remaining tasks.
            if (presenter.view != null) {
                presenter.view.onDataLoaded(presenter.tasks);
            }
        }
        // Restarts the banner at 3000 ms per page.
        bannerView.startAutoScroll(3000);
    }

    @Override
    public void onDataLoaded(List<DownloadTask> tasks) {
        // Ignores data once the screen has finished.
        if (finished) {
            return;
        }
        if (tasks == null || tasks.isEmpty()) {
            // INVISIBLE keeps the list's space in the layout while hintView shows state 3.
            recyclerView.setVisibility(View.INVISIBLE);
            hintView.setState(3);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            // Clearing and then adding replaces the list contents rather than appending to them.
            adapter.clear();
            adapter.addAll(tasks);
        }
    }
}
