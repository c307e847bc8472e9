/*
 * Message list screen on the base activity. Its factories carry either a from_box or a
 * need_refresh flag. onSafeCreate wires a banner loader to the lifecycle and records the scan-page
 * statistic only when notificationCount is positive. updateCleanCount stores the cleaned count,
 * swaps the list for the fragment container, and hands a page-type-4 Bundle to
 * CleanProcessAdActivity with CommonResultAnimActivity as the next page before finishing.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.RequiresApi;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;
import com.talrobex.newad.cache.AdBridgeLoader;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;
import unnamed.StatisticsUploader;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MessageListActivity extends BaseMessageListActivity {

    public static Intent newIntentFromBox(boolean fromBox) {
        Intent intent = new Intent(AppContext2.application, MessageListActivity.class);
        intent.putExtra("from_box", fromBox);
        return intent;
    }

    /**
     * 需要刷新消息列表
     */
    public static Intent newIntentNeedRefresh(boolean refresh) {
        Intent intent = new Intent(AppContext2.application, MessageListActivity.class);
        intent.putExtra("need_refresh", refresh);
        return intent;
    }

    /**
     * Starts at 0 and changes only in updateCleanCount, so the check in onSafeCreate sees 0 unless
     * updateCleanCount ran first.
     */
    public int notificationCount = 0;

    @Override
    public void showListView() {
        super.showListView();
        // The bar color is applied after the base has shown the list.
        setSysBarColorRes(R.color.common_blue);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // banner 广告
        ViewGroup container = this.adContainer;
        if (TextUtils.isEmpty("scan_banner")) {
            throw new IllegalArgumentException("AdBridgeLoader pos can not be null");
        }
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.listener = null;
        loader.activity = this;
        loader.context = this;
        loader.adPos = "scan_banner";
        loader.adContainer = container;
        loader.loadOnResume = true;
        loader.showOnLoad = true;
        loader.adCallback = null;
        loader.bidFloor = -1.0F;
        loader.prefix = "scan";
        loader.statKey = "pushclean_ad";
        getLifecycle().addObserver(loader);

        // Example: a count of 0 records nothing, and a count of 5 records one event.
        if (notificationCount > 0) {
            StatisticsUploader.getInstance().recordEvent("pushclean_ad", "scan_page_show");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void updateCleanCount(int count) {
        notificationCount = count;
        adapter.notifyDataSetChanged();

        fragmentShown = true;

        Bundle resultArguments = new Bundle();
        resultArguments.putInt("extra_notification_count", count);
        resultArguments.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        resultArguments.putString("extra_process_ad_pos", "notification_clean_complete_front_ad");
        resultArguments.putInt("extra_page_type", 4);
        resultArguments.putString("extra_stat_prefix", "clean_done");
        // The views are swapped before the next page starts, so the fragment side is what shows
        // while this activity finishes.
        fragmentContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        naviBar.setBackgroundResource(R.color.colorPrimary);
        // The count goes out as extra_notification_count alongside page type 4.
        startActivity(CleanProcessAdActivity.createIntent(this, resultArguments));
        finish();
    }
}
