/*
 * A screen built on the inherited app list that puts a header with two entries above it: one opens
 * the uninstall screen and one opens the install-package cleanup screen, and each tap records a
 * statistics event. Loading is skipped when there is no network. A successful load copies the list
 * manager's items into the adapter. The overrides for limit (6), source (4) and statistics name
 * change how the inherited loaders fetch, tag and report items.
 */
package com.talrobex.battery.business.app;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talrobex.framework.view.HintView;
import com.talrobex.function.necessary.BaseAppNecessaryActivity;
import com.power.sjsdzj1sdlja.R;

import java.util.List;

import unnamed.AppContext2;
import unnamed.AppListItem;
import unnamed.ClickGuard;
import unnamed.StatisticsUploader;

public class AppManageActivity extends AppNecessaryActivity implements View.OnClickListener {
    public static Intent createIntent() {
        return new Intent(AppContext2.application, AppManageActivity.class);
    }

    @Override
    public View getHeaderView() {
        // Inflated with no parent, so the view is not attached here; the caller decides where it
        // goes.
        View headerView = LayoutInflater.from(this).inflate(R.layout.app_manage_header, null);
        headerView.findViewById(R.id.item_app_uninstall).setOnClickListener(this);
        headerView.findViewById(R.id.item_apk_manage).setOnClickListener(this);
        return headerView;
    }

    @Override
    public void loadData() {
        // When offline the hint view is hidden and super.loadData is never called, so no request
        // starts.
        if (!AppContext2.isNetworkAvailable()) {
            hintView.showState(HintView.HintState.HINDDEN, "", "");
            return;
        }
        super.loadData();
    }

    @Override
    public void setTitle(TextView title) {
        title.setText(R.string.app_manage);
    }

    @Override
    public void onClick(View view) {
        // 快速点击过滤
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.item_apk_manage:
                StatisticsUploader.getInstance().recordEvent("app_manage", "apk_clean");
                startActivity(InstallPkgCleanActivity.createIntent(this));
                break;
            case R.id.item_app_uninstall:
                StatisticsUploader.getInstance().recordEvent("app_manage", "uninstall");
                startActivity(AppUninstallActivity.createIntent());
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoaded(boolean success) {
        // On failure nothing is touched: the adapter keeps its previous rows.
        if (success) {
            BaseAppNecessaryActivity.AppAdapter adapter = this.adapter;
            List<AppListItem> data = this.listManager.getItems();
            // Clearing before addAll replaces the rows, so a reload never duplicates items.
            adapter.data.clear();
            adapter.data.addAll(data);
            adapter.notifyDataSetChanged();
            hintView.showState(HintView.HintState.HINDDEN, "", "");
        }
    }

    @Override
    public void onListEmpty() {
    }

    @Override
    public int getLimit() {
        // Passed to parseAppList by the inherited loadRemoteData, so that loader keeps up to 6
        // items here instead of 1.
        return 6;
    }

    @Override
    public int getSource() {
        // Stamped on zlhd items by the inherited loadZlhdData; reportItemShown treats 4 like 2.
        return 4;
    }

    @Override
    public String getStatName() {
        return "app_manage";
    }
}
