/*
 * Shows the current battery charge state and a summary of stored charging records. On each resume,
 * any unfinished RecordLoadTask is cancelled and a new one runs on the single-thread executor. The
 * task reads the maintain and day tables and the per-day details off the main thread. Its
 * onPostExecute copies the counts and lists into this activity's fields and the adapter.
 * Separately, updateChargeViews reads live battery info and chooses which of the three text views
 * show and what they say. A ChargeStateMonitor registered for action 18 triggers onStateChanged,
 * which queues a delayed refresh through RefreshHandler; the loaded data is also kept across the
 * instance-state Bundle.
 */
package com.talrobex.newbattery.charge;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;
import com.talrobex.newbattery.charge.adapter.ChargeRecyclerViewAdapter;
import com.talrobex.newbattery.charge.chargerecord.PowerChargeDay;
import com.talrobex.newbattery.charge.chargerecord.PowerChargeDetail;
import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;
import com.talrobex.newbattery.pctrl.monitor.Carrier;
import com.talrobex.newbattery.view.ChargeButton;
import com.talrobex.newbattery.view.ContentRecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AppContext2;
import unnamed.AppOpsUtils;
import unnamed.ChargeButtonClickListener;
import unnamed.ChargeButtonListener;
import unnamed.ChargeDayDbHelper;
import unnamed.ChargeDbInitializer;
import unnamed.ChargeDetailLoader;
import unnamed.ChargeListener;
import unnamed.ChargeMaintainDbHelper;
import unnamed.ChargeStateMonitor;
import unnamed.ChargeTimeEstimator;
import unnamed.IPowerService;
import unnamed.Logger;
import unnamed.OnScrolledListener;
import unnamed.ServiceManager;
import unnamed.ServiceManagerHolder;
import unnamed.StringUtils;

public class ChargeProtectionActivity extends BaseFrameActivity implements ChargeListener.StateListener, ChargeListener.CarrierListener {

    public ChargeListener chargeListener = null;

    public TextView timeText;

    public TextView mainTimeText;

    public TextView doneText;

    public ChargeButton chargeButton;

    public ContentRecyclerView contentRecyclerView;

    public ChargeRecyclerViewAdapter adapter;

    /**
     * Number of charge_maintain_db rows with at least one nonzero maintain time, taken from
     * RecordLoadTask.maintainCount or restored state.
     */
    public long boostCount;

    /**
     * Count of charge details that RecordLoadTask judged healthy by their start and end levels.
     */
    public long healthCount;

    /**
     * Stays null until the first load finishes or state is restored; both lists are replaced as a
     * whole, never merged.
     */
    public ArrayList<PowerChargeDay> chargeDays;

    /**
     * Holds individual charge details that have maintain times, not whole days.
     */
    public ArrayList<PowerChargeDetail> maintainDays;

    public RecordLoadTask recordTask;

    /**
     * One thread means record tasks run strictly one after another. It is shut down in onDestroy,
     * so it cannot run tasks after that.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor();

    public View alphaBg;

    public RefreshHandler refreshHandler;

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a closed activity
     * reachable.
     */
    public static class RefreshHandler extends Handler {

        public final WeakReference<ChargeProtectionActivity> activityRef;

        public RefreshHandler(ChargeProtectionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The destroyed check stops a late message from touching views after the
                    // activity has gone.
                    if (activityRef.get() != null && !activityRef.get().isActivityDestroyed()) {
                        activityRef.get().updateChargeViews();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            boostCount = savedInstanceState.getLong("KEY_BOOST_COUNT");
            healthCount = savedInstanceState.getLong("KEY_HEALTH_COUNT");
            chargeDays = savedInstanceState.getParcelableArrayList("KEY_CHARGE_DAYS");
            maintainDays = savedInstanceState.getParcelableArrayList("KEY_MAINTAIN_DAYS");
            // The adapter gets data only when the day list was restored; maintainDays may still be
            // null here.
            if (adapter != null && chargeDays != null) {
                adapter.setData(boostCount, healthCount, chargeDays, maintainDays);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (outState != null) {
            outState.putLong("KEY_BOOST_COUNT", boostCount);
            outState.putLong("KEY_HEALTH_COUNT", healthCount);
            outState.putParcelableArrayList("KEY_CHARGE_DAYS", chargeDays);
            outState.putParcelableArrayList("KEY_MAINTAIN_DAYS", maintainDays);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_protection);
        chargeButton = findViewById(R.id.charge_fragment_button);
        chargeButton.setOnClickListener(new ChargeButtonClickListener(this));
        chargeButton.setCallback(new ChargeButtonListener(this));

        doneText = findViewById(R.id.charge_done_text);
        timeText = findViewById(R.id.charge_time_text);
        mainTimeText = findViewById(R.id.main_time);

        contentRecyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contentRecyclerView.setLayoutManager(layoutManager);
        alphaBg = findViewById(R.id.charge_alpha_bg);
        adapter = new ChargeRecyclerViewAdapter(this);
        contentRecyclerView.setAdapter(adapter);
        contentRecyclerView.setOnScrolledListener(new OnScrolledListener(this));
        View other = findViewById(R.id.charge_other_container);
        contentRecyclerView.setButtonRoot(other);
        contentRecyclerView.setParent(findViewById(R.id.charge_fragment_root));

        refreshHandler = new RefreshHandler(this);
        chargeListener = new ChargeStateMonitor(this);

        // Only action 18 is registered, which is the only action onStateChanged reacts to.
        HashMap<Integer, ChargeListener.StateListener> action = new HashMap<>(1);
        action.put(18, this);
        ((ChargeStateMonitor) chargeListener).callback = this;
        ((ChargeStateMonitor) chargeListener).registerActions(action);
    }

    /**
     * Chooses one of two branches. While charging, it shows a level-based label and, when known,
     * the remaining time. Otherwise it shows a prompt based on the battery level.
     */
    public void updateChargeViews() {
        BatteryInfo info = AppOpsUtils.getBatteryInfo();
        info.charging = AppOpsUtils.isCharging();

        chargeButton.setChargeLevel(info.level);
        // Charging with status 1 falls to the not-charging branch and shows the level prompt
        // instead of a time.
        if (info.charging && info.status != 1) {
            //剩余充电时间，单位分钟
            long time = 0;
            long powerManagerTime = 0;
            // When the estimate flag is set, the power service is skipped. Otherwise the
            // "_power_state" service is asked; a missing binder or a RemoteException leaves the
            // time at 0.
            if (AppOpsUtils.shouldEstimateChargeTime()) {
                powerManagerTime = 0;
            } else {
                ServiceManager serviceManager = ServiceManagerHolder.serviceManager;
                if (serviceManager != null) {
                    try {
                        IBinder binder = serviceManager.getService("_power_state");
                        if (binder != null) {
                            IPowerService powerService = IPowerService.Stub.asInterface(binder);
                            if (powerService != null) {
                                powerManagerTime = powerService.getChargeRemainingTime();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both -1 and 0 count as no answer from the service, so time stays 0.
            if (powerManagerTime != -1 && powerManagerTime != 0) {
                time = powerManagerTime;
            }
            // The estimator is the fallback only when the estimate flag is set; otherwise no time
            // is shown.
            if (time == 0) {
                if (AppOpsUtils.shouldEstimateChargeTime()) {
                    time = ChargeTimeEstimator.getInstance().remainTime;
                }
            }
            String timeString = null;
            // Minutes are split into hours and minutes. For example, 135 gives 2 and 15, so both
            // strings are joined; 120 gives the hour string only; 45 gives the minute string only.
            // At level 100 no string is built.
            if (time != 0 && info.level < 100) {
                long hour = time / 60;
                long minute = time % 60;
                if (hour > 0) {
                    timeString = getResources().getString(R.string.opt_hour_format, hour);
                    if (minute > 0) {
                        timeString = StringUtils.newBuilder(timeString).append(getResources().getString(R.string.opt_min_format, minute)).toString();
                    }
                } else {
                    if (minute > 0) {
                        timeString = getResources().getString(R.string.opt_min_format, minute);
                    }
                }
            }
            // Below 80 and from 80 to 99, only the label differs. If timeString is null, the label
            // stays and the main time view stays hidden.
            if (info.level < 80) {
                doneText.setVisibility(View.INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(R.string.txt_battery_state_high_charging);
                mainTimeText.setVisibility(View.INVISIBLE);
                if (timeString != null) {
                    timeText.setText(R.string.charge_remain_time);
                    mainTimeText.setVisibility(View.VISIBLE);
                    mainTimeText.setText(timeString);
                }
            } else if (info.level < 100) {
                doneText.setVisibility(View.INVISIBLE);
                timeText.setVisibility(View.VISIBLE);
                timeText.setText(R.string.txt_battery_state_supple_charging);
                mainTimeText.setVisibility(View.INVISIBLE);
                if (timeString != null) {
                    timeText.setText(R.string.charge_remain_time);
                    mainTimeText.setVisibility(View.VISIBLE);
                    mainTimeText.setText(timeString);
                }
            } else {
                mainTimeText.setVisibility(View.INVISIBLE);
                timeText.setVisibility(View.INVISIBLE);
                doneText.setVisibility(View.VISIBLE);
                doneText.setText(R.string.txt_battery_state_full);
            }

        } else {
            timeText.setVisibility(View.INVISIBLE);
            mainTimeText.setVisibility(View.INVISIBLE);
            doneText.setVisibility(View.VISIBLE);
            //提示电量多少 开始充电
            if (info.level <= 20) {
                doneText.setText(getText(R.string.charge_low_battery));
            } else if (info.level <= 50) {
                doneText.setText(getText(R.string.charge_middle_battery));
            } else {
                doneText.setText(getText(R.string.charge_enough_battery));
            }
        }
    }

    /**
     * Builds all results in its own fields on the worker thread and hands them to the activity
     * only in onPostExecute, on the main thread.
     */
    public static class RecordLoadTask extends AsyncTask<Void, Void, Void> {
        public long maintainCount = 0;

        public long healthCount = 0;

        public ArrayList<PowerChargeDay> chargeDays = new ArrayList<>();

        public ArrayList<PowerChargeDetail> maintainDays = new ArrayList<>();

        public WeakReference<ChargeProtectionActivity> activityRef;

        @Override
        public Void doInBackground(Void... voids) {
            Logger.log("devlog_charge", "ChargeRecordTask  doInBackground");
            Application application = AppContext2.application;
            new ChargeDbInitializer(application);
            SQLiteDatabase db;
            long tempMaintainCount = 0;
            ChargeMaintainDbHelper chargeMaintainDbHelper = new ChargeMaintainDbHelper(application);
            db = chargeMaintainDbHelper.getReadableDatabase();

            // Each row counts at most once: the first nonzero semicolon-separated value counts it
            // and stops the loop, and parts that fail to parse are skipped. For example,
            // "0;1700;0" counts once and "0;0" not at all.
            Cursor cursor = db.rawQuery("select * from charge_maintain_db", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int time_index = cursor.getColumnIndex("maintain_time");
                    // A table without the maintain_time column adds nothing to the count.
                    if (time_index != -1) {
                        String time = cursor.getString(time_index);
                        String[] timeArrays = time.split(";");
                        for (String t : timeArrays) {
                            try {
                                long value = Long.parseLong(t);
                                if (value != 0) {
                                    tempMaintainCount++;
                                    break;
                                }
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                cursor.close();
            }
            db.close();
            maintainCount = tempMaintainCount;

            // Cancellation is checked between phases and before each day, because cancel only
            // takes effect at these checks.
            if (isCancelled()) {
                return null;
            }
            SQLiteOpenHelper chargeDayDbHelper = new ChargeDayDbHelper(application);
            ArrayList<PowerChargeDay> tempChargeDays = new ArrayList<>();

            db = chargeDayDbHelper.getReadableDatabase();
            Cursor dayCursor = db.rawQuery("select * from charge_day_db", null);
            if (dayCursor != null) {
                while (dayCursor.moveToNext()) {
                    int column = dayCursor.getColumnIndex("charge_day");
                    // The column index is used unchecked here, unlike the maintain query above.
                    long day = dayCursor.getLong(column);
                    PowerChargeDay chargeDay = new PowerChargeDay();
                    chargeDay.setDay(day);
                    tempChargeDays.add(chargeDay);
                }
                dayCursor.close();
            }
            db.close();
            chargeDayDbHelper.close();
            chargeDays = tempChargeDays;

            for (PowerChargeDay day : chargeDays) {
                if (isCancelled()) {
                    return null;
                }
                ArrayList<PowerChargeDetail> chargeDetails = new ChargeDetailLoader(application).loadDetails(day);
                if (chargeDetails.size() > 0) {
                    for (PowerChargeDetail detail : chargeDetails) {
                        int start = detail.startLevel;
                        int end = detail.endLevel;
                        // Healthy means a charge from below 20 up to 100, so 15→100 counts and
                        // 30→100 does not. When the configured product name matches the fixed
                        // value, any rise of at least one level starting below 80 also counts, so
                        // 30→31 does too.
                        if (start < 20 && end >= 100) {
                            healthCount++;
                        } else if ("ruirui".equals(AppContext2.appConfig.productName) && (end - start >= 1) && (start < 80)) {
                            healthCount++;
                        }
                        // A detail is added once for each day it appears in, when it has any
                        // maintain times.
                        ArrayList<Long> times = detail.maintainTimes;
                        if (times != null && times.size() > 0) {
                            maintainDays.add(detail);
                        }
                    }
                }
            }
            return null;
        }


        public RecordLoadTask(ChargeProtectionActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPostExecute(Void v) {
            // Results are dropped if the task was cancelled or the activity is gone, so a stale
            // load never overwrites newer data.
            if (!isCancelled() && activityRef != null && activityRef.get() != null) {
                activityRef.get().boostCount = maintainCount;
                activityRef.get().healthCount = healthCount;
                activityRef.get().chargeDays = chargeDays;
                activityRef.get().maintainDays = maintainDays;
                if (activityRef.get().adapter != null) {
                    activityRef.get().adapter.setData(maintainCount, healthCount, chargeDays, maintainDays);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the single-thread executor, the new task waits until the cancelled one reaches a
        // cancel check and returns.
        if (recordTask != null && recordTask.getStatus() != AsyncTask.Status.FINISHED) {
            recordTask.cancel(true);
        }
        recordTask = new RecordLoadTask(this);
        recordTask.executeOnExecutor(executor);
        // The battery views update right away and do not wait for the record load.
        updateChargeViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (recordTask != null) {
            // Cancelling with interrupt and then calling shutdownNow stops the worker, and
            // onPostExecute skips cancelled tasks.
            recordTask.cancel(true);
            recordTask = null;
        }
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    @Override
    public void onStateChanged(int action, Carrier carrier) {
        // Removing pending messages first merges a burst of events into one refresh.
        if (action == 18) {
            //延时500ms刷新界面
            refreshHandler.removeMessages(1);
            Message message = refreshHandler.obtainMessage();
            message.what = 1;
            refreshHandler.sendMessageDelayed(message, 500);
        }
    }

    /**
     * No-op; only state changes are acted on.
     */
    @Override
    public void onActionReceived(int action, Carrier carrier) {

    }

    /**
     * No-op; carrier updates are ignored here.
     */
    @Override
    public void onCarrierUpdate(Carrier carrier) {

    }
}
