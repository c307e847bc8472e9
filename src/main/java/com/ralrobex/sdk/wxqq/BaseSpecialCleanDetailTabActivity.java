/*
 * Shows one special-clean category, read from the launching intent, as a row of tabs over two text
 * lines. onSafeCreate builds the tab list from the category's sub-list, or from the category
 * itself, and adds one tab per entry. Every tab selection then calls showTab, which looks up the
 * tab's index in the tabs list. That index only works because the list and the TabLayout hold the
 * same entries in the same order.
 */
package com.ralrobex.sdk.wxqq;

import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.ralrobex.sdk.BaseActivity;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;

/**
 * Details of one WeChat/QQ special-clean category (extra "data", its kind in extra "type"): a tab
 * per sub-category (or one for the category itself) showing its size, file count and description.
 */
public class BaseSpecialCleanDetailTabActivity extends BaseActivity {
    public int type;
    public CategoryInfo category;
    public final List<CategoryInfo> tabs = new ArrayList<>();
    public TabLayout tabLayout;
    public TextView detailView;
    public TextView descView;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Stored for subclasses or other code; when the extra is missing it is 0.
        type = getIntent().getIntExtra("type", 0);
        category = (CategoryInfo) getIntent().getSerializableExtra("data");
        // With no category the page closes before setContentView, so the view fields stay null and
        // showTab must not run.
        if (category == null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_special_clean_detail_tab);
        ((NaviBar) findViewById(R.id.special_navi)).setTitle(category.c);
        tabLayout = findViewById(R.id.tl_special_tabs);
        detailView = findViewById(R.id.tv_special_detail);
        descView = findViewById(R.id.tv_special_desc);
        // A null or empty sub-list falls back to the category itself, so tabs always holds at
        // least one entry and showTab(0) below always finds one.
        if (category.i != null && !category.i.isEmpty()) {
            tabs.addAll(category.i);
        } else {
            tabs.add(category);
        }
        // For example, five sub-categories make the tabs scroll, while four or fewer share the
        // width.
        tabLayout.setTabMode(tabs.size() > 4 ? TabLayout.MODE_SCROLLABLE : TabLayout.MODE_FIXED);
        for (CategoryInfo tab : tabs) {
            tabLayout.addTab(tabLayout.newTab().setText(tab.c));
        }
        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab is never reported, and the first tab is shown by hand at the end.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(0);
    }

    public void showTab(int position) {
        CategoryInfo tab = tabs.get(position);
        // The c field is used for both the navi title and the tab text; e goes through formatSize
        // and f is cast to int before both fill the format string.
        detailView.setText(getString(R.string.special_clean_detail_info, AppContext2.formatSize(tab.e, true),
                (int) tab.f));
        descView.setText(tab.d);
    }
}
