/*
 * Abstract base for a lucky-money list page. initData checks the subclass's hasSpreadEntry, then
 * binds a one-image banner, a hint view, a navigation bar and a RecyclerView with an
 * infinite-scroll helper. It also binds a LuckyMoneyPartAdapter whose task clicks come back to
 * this activity. createPresenter runs last, once every view and the adapter exist. The banner
 * auto-plays only between onResume and onPause, and its items are released in onDestroy.
 */
package com.talrobex.battery.business.m.luckymoney;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.ad.lucky.adapter.LuckyMoneyPartAdapter;
import com.talrobex.ad.lucky.view.LuckyMoneyPartyHintView;
import com.talrobex.battery.business.m.luckymoney.view.LuckyMoneyBannerView2;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import java.util.ArrayList;
import java.util.Iterator;

import unnamed.BasePresenter;
import unnamed.HintClickListener;
import unnamed.InfiniteScrollHelper;
import unnamed.Logger;
import unnamed.NavListener;
import unnamed.ScrollCallback;
import unnamed.ViewTarget;

public abstract class BaseLuckyMoneyPartyActivity2<T extends BasePresenter>
        extends BaseFrameActivity
        implements LuckyMoneyPartAdapter.OnTaskClickListener {
    public RecyclerView recyclerView;
    public LuckyMoneyPartyHintView hintView;
    public LuckyMoneyPartAdapter adapter;
    public T presenter;

    public NaviBar navBar;
    public LuckyMoneyBannerView2 bannerView;

    /**
     * Runs at the end of initData, after the adapter is bound. presenter is not assigned anywhere
     * in this class, so assigning it is left to this hook.
     */
    public abstract void createPresenter();

    /**
     * Back presses are routed here instead of the default finish.
     */
    public abstract void exitPage();

    public abstract boolean hasSpreadEntry();
    public abstract int getAdapterType();

    @Override
    public void initData(Bundle savedInstanceState) {
        destroyed = false;
        activity = this;
        setStatusBarColor(R.color.lucky_money_color);
        setContentView(R.layout.activity_lucky_money_party2);
        // Without a spread entry, the page closes before any view is looked up or the presenter is
        // created.
        if (!hasSpreadEntry()) {
            Logger.log("lucky_money", "spreadEntry is null");
            finish();
            return;
        }
        recyclerView = findViewById(R.id.rcv_app_list);
        hintView = findViewById(R.id.hint_view);
        bannerView = findViewById(R.id.banner_view);
        findViewById(R.id.view_lucky_gauss);
        // The banner gets a single static image wrapped in a ViewTarget.
        ArrayList<ViewTarget> viewTargets = new ArrayList<>();
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.lucky_money_introduce_img);
        viewTargets.add(new ViewTarget(imageView));
        bannerView.setData(viewTargets);
        hintView.setBtnClickListener(new HintClickListener(this));

        navBar = findViewById(R.id.navibar);
        // Subclass hook that runs after the navigation bar is found but before its listener and
        // the list are set up. It is empty here.
        initViews();
        navBar.setListener(new NavListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The helper is given the same layout manager the list uses, and the ScrollCallback holds
        // this activity.
        new InfiniteScrollHelper().attach(recyclerView, layoutManager, new ScrollCallback(this));
        adapter = new LuckyMoneyPartAdapter(R.layout.item_lucky_money_party, getAdapterType());
        adapter.bindToRecyclerView(this.recyclerView);
        // Routes item task clicks to the concrete subclass's onTaskClick.
        adapter.taskClickListener = this;

        createPresenter();
    }

    @Override
    public void onBackPressed() {
        exitPage();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each banner item is released one by one. A null banner or a null item list is skipped.
        if (bannerView != null) {
            if (bannerView.items != null) {
                Iterator<ViewTarget> iterator = bannerView.items.iterator();
                while (iterator.hasNext()) {
                    iterator.next().release();
                }
            }
        }
    }

    public void initViews() {

    }

    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopAutoPlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play restarts on every resume with a 3000 ms interval and is stopped in onPause.
        bannerView.startAutoPlay(3000L);
    }

    public abstract void refreshData();
}
