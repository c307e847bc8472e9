/*
 * Pages a ViewPager over prebuilt ViewTarget views. Each view is attached to the pager when it is
 * requested and removed when the pager drops that page.
 */
package com.talrobex.battery.business.m.luckymoney.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import unnamed.ViewTarget;

public class LuckyMoneyBannerAdapter2 extends PagerAdapter {

    public List<ViewTarget> items = new ArrayList<>();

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
        ViewTarget item = items.get(position);
        View viewGroup = item.view;

        // A missing view fails at once with a RuntimeException rather than adding an empty page.
        if (viewGroup == null) {
            throw new RuntimeException("NPE instantiateItem");
        }
        // A View can have only one parent, so it is detached from any previous container first;
        // otherwise addView would throw IllegalStateException.
        if (viewGroup.getParent() != null && viewGroup.getParent() instanceof ViewGroup) {
            ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
        }
        container.addView(viewGroup);

        return viewGroup;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes notifyDataSetChanged rebuild every page, so changes to items show
        // up.
        return POSITION_NONE;
    }
}
