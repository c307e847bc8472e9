/*
 * Banner widget: a FrameLayout holding a ViewPager driven by LuckyMoneyBannerAdapter2, with a
 * BannerIndicator added when there are two or more items. setData stores or appends items and
 * starts auto scroll. startAutoScroll ticks on an RxJava interval observed on the main scheduler,
 * advancing currentIndex and wrapping back to the first page. The host pairs startAutoScroll and
 * stopAutoScroll with its own resume and pause.
 */
package com.talrobex.battery.business.m.luckymoney.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.talrobex.ad.lucky.view.BannerIndicator;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import unnamed.AppContext;
import unnamed.BannerItem;
import unnamed.BannerPageListener;
import unnamed.MainScheduler;

public class LuckyMoneyBannerView2 extends FrameLayout{

    public LuckyMoneyBannerView2(@NonNull Context context) {
        this(context, null);
    }

    public ViewPager viewPager;
    public BannerIndicator indicator;
    public LuckyMoneyBannerAdapter2 adapter;
    /**
     * The same list the adapter pages through; setData hands it to the adapter.
     */
    public List<BannerItem> items;

    /**
     * Handle of the running interval; it is null when auto scroll is stopped.
     */
    public Disposable scrollDisposable;
    /**
     * Page index that auto scroll advances from; setData also opens the pager on this page.
     */
    public int currentIndex = 0;
    public long intervalTime = 3000;

    public LuckyMoneyBannerView2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMoneyBannerView2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewPager = new ViewPager(getContext());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adapter = new LuckyMoneyBannerAdapter2();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new BannerPageListener(this));
    }

    public void setData(List<BannerItem> items) {
        // A null or empty list leaves the current data and scrolling unchanged.
        if (items == null || items.isEmpty()) {
            return;
        }
        // The first list is kept as given, and later calls append into it, so that list has to
        // accept addAll.
        if (this.items == null) {
            this.items = items;
        } else {
            this.items.addAll(items);
        }
        // With a single item there is no indicator and scrolling stays off.
        if (this.items.size() > 1) {
            int count = this.items.size();
            indicator = new BannerIndicator(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
            lp.setMargins(0, 0, 0, AppContext.dpToPx(getContext(), 10));
            addView(indicator, lp);
            indicator.setCellCount(count);
            startAutoScroll(intervalTime);
        } else {
            stopAutoScroll();
        }
        adapter.items = this.items;
        adapter.notifyDataSetChanged();
        viewPager.setCurrentItem(currentIndex);
    }

    public void setIntervalTime(long intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void startAutoScroll(long intervalTime) {
        // Stops any earlier subscription first, so only one interval runs at a time.
        stopAutoScroll();
        if (items == null || items.size() < 2) {
            return;
        }
        // Emits 10000 × (items − currentIndex) ticks, the first after one interval and each one an
        // interval apart. For example, 3 items from index 1 give 20000 ticks, or 60000 s at 3000
        // ms, after which the interval completes and scrolling stops.
        Observable.intervalRange(0L, 10000 * (items.size() - currentIndex),
                intervalTime, intervalTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(MainScheduler.create())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        scrollDisposable = d;
                    }

                    @Override
                    public void onNext(Long o) {
                        // Passing the last page jumps to page 0 without animation. For example,
                        // with 3 items, index 2 becomes 3 and resets to 0.
                        currentIndex ++;
                        if (currentIndex >= items.size()) {
                            currentIndex = 0;
                            viewPager.setCurrentItem(0, false);
                        } else {
                            viewPager.setCurrentItem(currentIndex, true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void stopAutoScroll() {
        // The handle is disposed only while it is live and is then set to null, so a second stop
        // does nothing.
        if (scrollDisposable != null && !scrollDisposable.isDisposed()) {
            scrollDisposable.dispose();
            scrollDisposable = null;
        }
    }
}
