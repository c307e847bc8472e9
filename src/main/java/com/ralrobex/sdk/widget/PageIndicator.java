/*
 * Keeps a row of equal-width tab labels in step with a ViewPager in both directions. setTitles
 * rebuilds the tabs, and a tab click moves the pager. The pager's page-selected callback calls
 * select, which makes that tab bold and fully opaque and dims the others. setTitles and
 * setViewPager can be called in either order, because each ends by selecting the pager's current
 * page, or 0 when there is no pager yet.
 */
package com.ralrobex.sdk.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tab titles over a ViewPager: a click selects the page, the current page's title is bold.
 */
public class PageIndicator extends LinearLayout {
    /**
     * Kept in title order, so tab i stands for page i.
     */
    public final List<TextView> tabs = new ArrayList<>();
    public ViewPager viewPager;

    public PageIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTitles(List<String> titles) {
        // Old tabs are cleared first, so calling setTitles again replaces the tabs rather than
        // adding to them.
        removeAllViews();
        tabs.clear();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click before setViewPager does nothing.
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the row equally; three titles each get a third.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            tabs.add(tab);
        }
        select(viewPager != null ? viewPager.getCurrentItem() : 0);
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Each call adds another listener to the pager, and earlier ones stay attached.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        select(pager.getCurrentItem());
    }

    public void select(int position) {
        // A position outside the tabs, such as -1, leaves every tab dimmed and in normal weight.
        for (int i = 0; i < tabs.size(); i++) {
            TextView tab = tabs.get(i);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
            tab.setAlpha(i == position ? 1f : 0.6f);
        }
    }
}
