/*
 * A screen showing estimated battery life for several activities, followed by the apps with the
 * longest usage, under a header with battery temperature, charge or technology, and voltage.
 * onSafeCreate wires the adapter, registers this activity as the PowerUsageDataManager callback,
 * works out the remaining charge and builds the list through loadItems. The list is rebuilt by
 * onDataLoaded and by a tap on the last row. onResume reloads the data once usage-stats access is
 * granted.
 */
package com.talrobex.battery.business.powerusage;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.battery.business.powerusage.adapter.PowerUseDetailAdapter;
import com.talrobex.battery.util.Util;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;
import com.power.sjsdzj1sdlja.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContext2;
import unnamed.AppOpsUtils;
import unnamed.PowerUseItem.HeaderItem;
import unnamed.PermissionClickListener;
import unnamed.PermissionDialog2;
import unnamed.PowerUsageCache;
import unnamed.PowerUsageDataManager;
import unnamed.PowerUsageItem;
import unnamed.PowerUseItem;
import unnamed.ShowMoreItem;

public class PowerUseDetailsActivity extends BaseFrameActivity implements PowerUsageDataManager.Callback,BaseQuickAdapter.OnItemClickListener {
    public RecyclerView recyclerView;
    public PowerUseDetailAdapter adapter;
    /**
     * Handed to the adapter in onSafeCreate; loadItems declares a local list with the same name
     * that hides this field.
     */
    public List<PowerUseItem> items = new ArrayList<>();
    public PermissionDialog2 permissionDialog;

    /**
     * While false, the app section shows at most five apps followed by a show-more row.
     */
    public boolean showAll = false;

    //电池容量
    public int batteryCapacity;
    // 剩余电量
    public int remainingEnergy;


    public PowerUsageCache usageCache;
    public BatteryInfo batteryInfo;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_power_use_details);
        recyclerView = findViewById(R.id.rv_power_use_detail);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PowerUseDetailAdapter(items);
        adapter.bindToRecyclerView(recyclerView);
        adapter.onItemClickListener = this;
        // Creates the shared cache on first use, so every caller gets the same instance.
        if (PowerUsageCache.instance == null) {
            PowerUsageCache.instance = new PowerUsageCache();
        }
        usageCache = PowerUsageCache.instance;
        // Replaces any listener set earlier; onDestroy clears it only if it is still this
        // activity.
        PowerUsageDataManager.getInstance().listener = this;


        batteryCapacity = PowerUsageDataManager.getInstance().batteryCapacity;
        batteryInfo=AppOpsUtils.getBatteryInfo();
        // The multiplication runs before the integer division; for example, 4000 times 50 divided
        // by 100 gives 2000.
        remainingEnergy=batteryCapacity*batteryInfo.level/batteryInfo.scale;


        View header = LayoutInflater.from(this).inflate(R.layout.header_power_use_details, recyclerView, false);
        TextView tvBatteryTemperature = header.findViewById(R.id.tv_battery_temperature);
        TextView tvBatteryCurTitle = header.findViewById(R.id.tv_current_battery_title);
        TextView tvBatteryVol = header.findViewById(R.id.tv_battery_voltage);
        TextView tvBatteryCur = header.findViewById(R.id.tv_battery_cur);
        // The temperature is divided by 10, so a value of 325 shows as 32.5°C.
        tvBatteryTemperature.setText(batteryInfo.temperature / 10f + "°C");
        // A capacity of zero or less is treated as unknown, so the battery technology is shown
        // instead of a charge figure.
        if (batteryCapacity<=0){
            tvBatteryCur.setText(batteryInfo.technology);
            tvBatteryCurTitle.setText(R.string.txt_battery_technology);
        }else {
            tvBatteryCur.setText(batteryCapacity*batteryInfo.level/batteryInfo.scale+"mAh");
            tvBatteryCurTitle.setText(R.string.txt_battery_cur);
        }

        DecimalFormat df = new DecimalFormat("#.#");
        // Readings above 1000 are divided by 1000, so 4200 shows as 4.2V; smaller readings are
        // printed unscaled.
        tvBatteryVol.setText(df.format(batteryInfo.voltage>1000? (batteryInfo.voltage/1000f):batteryInfo.voltage) + "V");
        adapter.addHeaderView(header);
        loadItems();
    }

    public final void loadItems() {
        // Clears the old rows first, so repeated calls from onDataLoaded or a click do not
        // duplicate them.
        adapter.clearData();
        List<PowerUseItem> list = new ArrayList<>();
        list.add(new HeaderItem(getString(R.string.available_time)));

        // Each figure is a drain per hour that formatDuration divides into remainingEnergy; with
        // 2000 remaining, standby gives 10 hours.
        int standBy=200;
        list.add(new PowerUsageItem(R.drawable.ic_available_time_bide_time, getString(R.string.usable_time_standby),formatDuration(standBy)));
        int call=260;
        list.add(new PowerUsageItem(R.drawable.ic_available_time_phone, getString(R.string.usable_time_phone),formatDuration(call)));
        int music=250;
        list.add(new PowerUsageItem(R.drawable.ic_available_time_listen_to_music, getString(R.string.usable_time_music),formatDuration(music)));
        int movie=330;
        list.add(new PowerUsageItem(R.drawable.ic_available_time_watch_movie, getString(R.string.usable_time_movie),formatDuration(movie)));
        int game=660;
        list.add(new PowerUsageItem(R.drawable.ic_available_time_play_games, getString(R.string.usable_time_game),formatDuration(game)));
        adapter.addData(list);

        // 8.0及以上且没有使用情况访问权限时弹出提示
        if (Build.VERSION.SDK_INT >= 26 && !AppContext2.hasUsageStatsPermission(this)) {
            permissionDialog = new PermissionDialog2(this);
            permissionDialog.messageView.setText(getString(R.string.power_usage_permission_tips));
            // 空白处不消失
            permissionDialog.setCanceledOnTouchOutside(false);
            permissionDialog.confirmView.setOnClickListener(new PermissionClickListener(this));
            permissionDialog.show();
        }

        List<PowerInfoPerApp> itemsAll = PowerUsageDataManager.getInstance().appPowerList;
        // When the manager's list is not empty, items is that same list, so the sort below
        // reorders it in place.
        List<PowerInfoPerApp> items = itemsAll.isEmpty() ? new ArrayList<>() : itemsAll;
        if (items.size() > 0) {
            Collections.sort(items);
            List<PowerUseItem> consumeApps =new ArrayList<>();
            // The section title differs from SDK 26 upward, matching the usage-time wording used
            // there.
            consumeApps.add(new HeaderItem(Build.VERSION.SDK_INT >= 26 ? getString(R.string.app_time) : getString(R.string.app_consume)));
            int count=0;
            for (PowerInfoPerApp infoPerApp : items) {
                if (infoPerApp==null){
                    continue;
                }
                // Because of short-circuiting, count only grows while showAll is false; counts 0
                // to 4 pass, and the sixth non-null app ends the loop.
                if (showAll || count++ < 5 ) {
                    PowerUsageItem item=new PowerUsageItem();
                    item.iconDrawable=Util.getIconByPkname(infoPerApp.packageName);
                    item.content=infoPerApp.label;
                    long duration = infoPerApp.usageTime;
                    // usageTime is split as seconds; for example, 7925 gives 2 hours, 12 minutes
                    // and 5 seconds.
                    long hour = duration / 3600;
                    long min = (duration - hour * 3600)/60;
                    long sec = duration - hour * 3600 - min * 60;
                    String timeText = null;
                    // 2小时12分5秒
                    if (hour > 0 ) {
                        timeText = getResources().getString(R.string.hour_min_sec_format_time, hour, min, sec);
                    } else if (min > 0) {
                        // 12分5秒
                        timeText = getResources().getString(R.string.min_sec_format_time, min,sec);
                    } else if (sec > 0) {
                        // 5秒
                        timeText = getResources().getString(R.string.sec_format_time, sec);
                    }
                    // timeText stays null when the duration is zero or less.
                    item.time = timeText ;
                    consumeApps.add(item);
                }else {
                    break;
                }
            }
            // The show-more row is added whenever showAll is false, however few apps there are;
            // tapping it is handled in onItemClick.
            if (!showAll){
                // 查看更多
                ShowMoreItem moreItem= new ShowMoreItem();
                consumeApps.add(moreItem);
            }
            adapter.addData(consumeApps);
        }

    }

    // 计算 可用时间
    public final String formatDuration(int power) {
        // 剩余电量 / 每小时单位电量
        int hour = remainingEnergy / power;
        // For example, 5000 divided by 200 gives 25 hours, which shows as 1 day and 1 hour; 2000
        // divided by 200 gives 10 hours, which takes the else branch.
        if (hour > 24) {
            // 天
            int d = hour / 24;
            int h=hour%24;
            return getString(R.string.time_day, d, h);
        } else {
            // The remainder becomes minutes; for example, 2000 divided by 260 gives 7 hours, with
            // remainder 180, and 180/260 times 60 gives 41 minutes.
            double b = (double) (remainingEnergy % power) / power;
            //分
            int m = (int)(b*60);
            return getString(R.string.time_hour, hour, m);
        }
    }

    @Override
    public void onDataLoaded() {
        loadItems();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (showAll){
            return;
        }
        // Only a tap on the last data row expands the list, and that row is the show-more item
        // while showAll is false.
        if ( position+1==adapter.data.size()){
            showAll=true;
            loadItems();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once access is granted, the permission prompt is dismissed and the manager is asked to
        // load again; this activity is its registered callback through onDataLoaded.
        if (AppContext2.hasUsageStatsPermission(this)) {
            if (permissionDialog != null) {
                permissionDialog.dismiss();
            }
            PowerUsageDataManager.getInstance().loadData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters this activity only if it is still the manager's listener.
        if (PowerUsageDataManager.getInstance().listener == this) {
            PowerUsageDataManager.getInstance().listener = null;
        }
        super.onDestroy();
    }
}
