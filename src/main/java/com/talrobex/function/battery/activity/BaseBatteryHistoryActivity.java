/*
 * Shows a chart of battery drain per day for recent days. On create the recorded capacity is read
 * and a HistoryLoader runs in the background. The loader fetches power data, scales each day's
 * discharge against the largest value (never below 100), labels entries with dates counted back
 * from today, puts them oldest first, and hands them to a HistoryResultTask on the main thread.
 * showHistory then inflates either the no-data stub or the history stub and fills the table. The
 * "more" link opens the detail page for the date shown in dateView.
 */
package com.talrobex.function.battery.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.talrobex.battery.business.battery.MonitorBatteryHistoryActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.function.battery.model.BatterPowerDes;
import com.talrobex.function.battery.view.BatteryHistoryTableView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import unnamed.AdRequestConfig;
import unnamed.BatteryRefresher;
import unnamed.CylinderBinder;
import unnamed.HistoryResultTask;
import unnamed.MainThread2;
import unnamed.MemoryInfoUtil;
import unnamed.RequestConfig;
import unnamed.ServiceFactory;

/**
 * 最近几天耗电记录（可点击查看每天详情）
 */

public abstract class BaseBatteryHistoryActivity extends BaseFrameActivity implements View.OnClickListener {
    public TextView dateView;
    public TextView chargeMahView;
    public TextView chargeCountView;
    public TextView chargePowerView;
    public BatteryHistoryTableView historyTableView;
    public double capacity;

    /**
     * The activity argument is not used; the number is written in plain decimal form.
     */
    public static void setNumberText(BaseBatteryHistoryActivity activity, TextView textView, int num) {
        textView.setText(String.valueOf(num));
    }

    /**
     * Going back through DAY_OF_YEAR relies on Calendar being lenient by default, so days before
     * the first of the year roll into the previous year: daysAgo 3 on the second day of a year
     * gives the 30th of the previous December.
     */
    public static String formatDaysAgo(int daysAgo, String formatStr) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR) - daysAgo);
        Date date = calendar.getTime();
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        return sdf.format(date);
    }

    /**
     * A null list means there is nothing to show: only the no-data stub is inflated and every view
     * field stays null. A ViewStub can only be inflated once, so this should run at most once per
     * activity.
     */
    public static void showHistory(BaseBatteryHistoryActivity activity, ArrayList<HistoryItem> datas) {
        if (datas == null) {
            ViewStub stub = (ViewStub) activity.findViewById(R.id.viewstub_none_data);
            stub.inflate();
            return;
        }

        ViewStub stub = (ViewStub) activity.findViewById(R.id.viewstub_history);
        stub.inflate();
        activity.dateView = (TextView) activity.findViewById(R.id.tv_date);
        activity.chargeMahView = (TextView) activity.findViewById(R.id.tv_charge_mah);
        activity.chargeCountView = (TextView) activity.findViewById(R.id.tv_charge_count);
        activity.chargePowerView = (TextView) activity.findViewById(R.id.tv_charge_power);
        activity.historyTableView = (BatteryHistoryTableView) activity.findViewById(R.id.view_history_table);

        // onClick reads dateView, and dateView is only assigned just above, so clicks on tv_more
        // always find it set.
        activity.findViewById(R.id.tv_more).setOnClickListener(activity);

        activity.historyTableView.setCylinderListener(new CylinderBinder(activity));
        activity.historyTableView.setDatas(datas);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            ((RequestConfig) AdRequestConfig.instance.eventReporter).onEvent("history_more_click");
            if (dateView.getText() != null) {
                MonitorBatteryHistoryActivity.start(this, BaseBatteryHistoryActivity.this.dateView.getText().toString());
            }
        }
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_history);
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);

        capacity = AdRequestConfig.instance.capacityProvider.getRecordCapacity();

        // The loader holds the activity through a weak reference, so a slow load does not keep a
        // closed page in memory.
        MainThread2.runInBackground(new HistoryLoader(this));
        ((RequestConfig) AdRequestConfig.instance.eventReporter).onEvent("history_show");
    }

    @Override
    public boolean preBackExitPage() {
        finish();
        overridePendingTransition(R.anim.left_enter_anim, R.anim.right_exit_anim);
        return true;
    }

    /**
     * One day of history: date is the short MM/dd label, fullDate is the yyyy.MM.dd form, and
     * ratio is that day's discharge divided by the loader's maximum.
     */
    public static class HistoryItem {
        public BatterPowerDes power;
        public String date;
        public String fullDate;
        public double ratio;

        public HistoryItem(BatterPowerDes batterPowerDes, String date, String fullDate, double ratio) {
            this.power = batterPowerDes;
            this.date = date;
            this.fullDate = fullDate;
            this.ratio = ratio;
        }
    }

    /**
     * 后台读取耗电记录，并把结果交回主线程显示
     */
    public static class HistoryLoader implements Runnable {
        public WeakReference<BaseBatteryHistoryActivity> activityRef;

        public HistoryLoader(BaseBatteryHistoryActivity parent) {
            activityRef = new WeakReference<>(parent);
        }

        @Override
        public void run() {
            // values stays null if fetching throws, which sends control into the empty-result
            // branch below.
            ArrayList<BatterPowerDes> values = null;

            try {
                BatteryRefresher rm = ServiceFactory.getRefresher();
                values = MemoryInfoUtil.toPowerDesList(rm.getPowerData());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (values == null || values.isEmpty()) {
                MainThread2.runOnMainThread(new HistoryResultTask(this, null));
                return;
            }

            // Starting max at 100 means days under 100 percent are scaled against 100. Days of 40
            // and 60 give ratios 0.4 and 0.6, while days of 40 and 150 give about 0.27 and 1.0.
            double max = 100;
            boolean none = true;
            for (int i = 0; i < values.size(); i++) {
                // none stays true only if every entry is empty and none has positive discharge; a
                // single positive discharge makes the list worth showing.
                none = none && values.get(i).isEmpty();
                if (values.get(i).disChargePercent > 0) {
                    none = false;
                    if (max < values.get(i).disChargePercent) {
                        max = values.get(i).disChargePercent;
                    }
                }
            }
            if (none) {
                MainThread2.runOnMainThread(new HistoryResultTask(this, null));
                return;
            }

            final ArrayList<HistoryItem> list = new ArrayList<HistoryItem>();
            // Index i is taken as days before today, so entry 0 is labelled with today's date.
            for (int i = 0; i < values.size(); i++) {
                double ratio = max == 0 ? 0 : values.get(i).disChargePercent / max;
                list.add(new HistoryItem(values.get(i), BaseBatteryHistoryActivity.formatDaysAgo(i, "MM/dd"), BaseBatteryHistoryActivity.formatDaysAgo(i, "yyyy.MM.dd"), ratio));
            }
            // After reversing, the oldest day comes first and today is last.
            Collections.reverse(list);
            MainThread2.runOnMainThread(new HistoryResultTask(this, list));
        }
    }


}
