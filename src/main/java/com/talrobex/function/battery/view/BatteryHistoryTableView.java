/*
 * Lays out one bar per history item side by side, each with zero width and weight 1 so they share
 * the width equally, and marks one bar selected while clearing the rest. setDatas builds the
 * CylinderView children and selects the last one without the date check. selectCylinder selects
 * with the check, so a past day without power data cannot be picked. Each successful selection
 * restyles every bar and passes the chosen item to the optional cylinderListener. Bar heights are
 * set once layout has measured each bar's container.
 */
package com.talrobex.function.battery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrobex.function.R;
import com.talrobex.function.battery.activity.BaseBatteryHistoryActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.ClickListener;
import unnamed.SelectionCallback;

public class BatteryHistoryTableView extends LinearLayout {
    public BatteryHistoryTableView(Context context) {
        this(context, null);
    }

    public BatteryHistoryTableView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryHistoryTableView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Receives the item of the newly selected bar; while null, selection still restyles the bars
     * but reports nothing.
     */
    public SelectionCallback<BaseBatteryHistoryActivity.HistoryItem, Boolean, Void> cylinderListener;
    public void setCylinderListener(SelectionCallback<BaseBatteryHistoryActivity.HistoryItem, Boolean, Void> cylinderListener) {
        this.cylinderListener = cylinderListener;
    }

    public void setDatas(List<BaseBatteryHistoryActivity.HistoryItem> datas) {
        // Bars are appended to any existing children without clearing them, so each call adds
        // another full set.
        for (BaseBatteryHistoryActivity.HistoryItem data : datas) {

            CylinderView cylinderView = new CylinderView(getContext());
            cylinderView.setOnClickListener(new ClickListener(this));
            cylinderView.setData(data);

            LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            addView(cylinderView, lp);
        }
        // Selects the last bar with checkHistory false so it is chosen even when its day has no
        // data; with no children getChildAt returns null and the instanceof check makes this a
        // no-op.
        updateSelection(getChildAt(getChildCount() - 1), false);
    }

    /**
     * 选择圆柱
     */
    public final void updateSelection(View selectedView, boolean checkHistory) {
        if (!(selectedView instanceof CylinderView)) {
            return;
        }

        // With the check on, a bar for a day other than today whose power data is empty is
        // ignored, while today's bar stays selectable even when empty.
        if (checkHistory) {
            CylinderView cylindersub = (CylinderView) selectedView;
            BaseBatteryHistoryActivity.HistoryItem data = cylindersub.getData();
            boolean isToday;
            try {
                // Today is formatted as yyyy.MM.dd and compared as a string with fullDate, so
                // fullDate must use the same pattern for today to be recognised.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
                String today = dateFormat.format(new Date());
                isToday = today.equals(data.fullDate);
            } catch (Exception e) {
                e.printStackTrace();
                isToday = false;
            }
            if (!isToday) {
                if (cylindersub.getData().power.isEmpty()) {
                    // 如果不是当天，而且没有电量数据，则不能选中
                    return;
                }
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            // The cast relies on every child being a CylinderView, which holds while children are
            // added only through setDatas.
            CylinderView cylinder = (CylinderView) getChildAt(i);
            if (cylinder == selectedView) {
                cylinder.setSelectedState(true);
                if (cylinderListener != null) {
                    BaseBatteryHistoryActivity.HistoryItem data = cylinder.getData();
                    cylinderListener.callback(data);
                }
            } else {
                cylinder.setSelectedState(false);
            }
        }
    }

    /**
     * Static entry point that always applies the history check, unlike the initial selection made
     * by setDatas.
     */
    public static void selectCylinder(BatteryHistoryTableView view, View v) {
        view.updateSelection(v, true);
    }

    /**
     * One bar: a date title, a body whose height shows the item's ratio, and an indicator shown
     * only while selected.
     */
    public static class CylinderView extends LinearLayout {

        public TextView title;
        public View cylinderBody;
        public ImageView indicator;
        public RelativeLayout cylinderGroup;

        public BaseBatteryHistoryActivity.HistoryItem data;

        public CylinderView(Context context) {
            this(context, null);
        }

        public CylinderView(Context context, @Nullable AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public CylinderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            setOrientation(VERTICAL);
            LayoutInflater.from(getContext()).inflate(R.layout.view_cylinder, this);
            title = findViewById(R.id.tv_title);
            cylinderBody = findViewById(R.id.view_cylinder);
            indicator = findViewById(R.id.iv_indicator);
            cylinderGroup = findViewById(R.id.rl_cylinder_group);
        }

        public BaseBatteryHistoryActivity.HistoryItem getData() {
            return data;
        }

        public void setData(BaseBatteryHistoryActivity.HistoryItem data) {
            this.data = data;
            title.setText(data.date);
            // The height is set in a posted runnable because cylinderGroup has no measured height
            // before layout; e.g. a group 200 px tall with ratio 0.35 gives a body of 70 px, since
            // the cast truncates.
            post(new Runnable() {
                @Override
                public void run() {
                    int height = cylinderGroup.getHeight();
                    ViewGroup.LayoutParams params = cylinderBody.getLayoutParams();
                    params.height = (int) (height * CylinderView.this.data.ratio);
                    cylinderBody.requestLayout();
                }
            });
        }

        public void setSelectedState(boolean selected) {
            if (selected) {
                cylinderBody.setBackgroundResource(R.drawable.battery_cylinder_bg_selected);
                indicator.setVisibility(View.VISIBLE);
                // The selected title is opaque white, while unselected titles use alpha 0x7F,
                // roughly half-transparent white.
                title.setTextColor(0xFFFFFFFF);
            } else {
                cylinderBody.setBackgroundResource(R.drawable.battery_cylinder_bg_normal);
                indicator.setVisibility(View.GONE);
                title.setTextColor(0x7FFFFFFF);
            }
        }
    }
}
