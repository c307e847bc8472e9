/*
 * Pages banner items in a ViewPager. It uses an item's ad view when the item has an ad and the
 * item's own view otherwise. Ad exposure is reported when a page becomes the shown one.
 */
package com.talrobex.battery.business.m.luckymoney.base;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.BannerItem;

public class LuckyMoneyBannerAdapter2 extends PagerAdapter {

    public List<BannerItem> items = new ArrayList<>();

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerItem item = items.get(position);
        View viewGroup;
        // The ad's view takes precedence; the null check applies only to item.view.
        if (item.ad != null) {
            viewGroup = item.ad.view;
        } else {
            viewGroup = item.view;
            if (viewGroup == null) {
                throw new RuntimeException("NPE instantiateItem");
            }
        }

        // A View can have only one parent, so it is detached from any earlier container before
        // addView.
        if (viewGroup.getParent() != null && viewGroup.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
        }
        // Exposure is reported from setPrimaryItem, once the page becomes the shown one.
        container.addView(viewGroup);

        return viewGroup;
    }

    /**
     * Last object passed to setPrimaryItem. ViewPager calls setPrimaryItem repeatedly for the same
     * page, so this comparison reports exposure once per page change; swiping away and back
     * reports it again.
     */
    private Object primaryItem;

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        if (object != primaryItem) {
            primaryItem = object;
            BannerItem item = items.get(position);
            if (item.ad != null) {
                item.ad.exposureListener.onExposed(item.ad.adData);
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild all pages.
        return POSITION_NONE;
    }
}
