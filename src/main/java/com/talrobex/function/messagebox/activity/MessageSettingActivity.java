/*
 * Settings page for the message box, with an on/off switch and a list of launchable apps.
 * onSafeCreate reads the key_msg_box_switch preference (default true) and sets the switch icon.
 * When the switch is off, it also hides the group container and the tip. The app list is loaded by
 * queryLaunchableApps through MainThread2.execute. The result is applied to AppAdapter through
 * MainThread2.post, and the loading hint is then hidden. Leaving with the switch off returns a
 * result code that BaseMessageListActivity.onActivityResult checks for.
 */
package com.talrobex.function.messagebox.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.function.R;
import com.talrobex.function.messagebox.item.SettingAppItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.MainThread2;
import unnamed.MessageBoxManager;
import unnamed.SpHelper;
import unnamed.SwitcherClickListener;

/**
 * 消息盒子设置页面
 */
@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MessageSettingActivity extends BaseFrameActivity {


    public AppAdapter appAdapter;
    public ImageButton switchButton;
    public HintView hintView;
    public FrameLayout groupContainer;
    public TextView tipView;
    /**
     * Holds the preference value read in onSafeCreate; onBackPressed uses it to pick the result
     * code.
     */
    public boolean switchOn;

    public static Intent createLaunchIntent() {
        return new Intent(AppContext2.application, MessageSettingActivity.class);
    }

    @Override public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_message_box_setting);
        ListView listView = findViewById(R.id.app_list);
        hintView = findViewById(R.id.view_hint);
        groupContainer = findViewById(R.id.fl_group);
        tipView = findViewById(R.id.tv_tip);
        switchButton = findViewById(R.id.ib_msg_box_switcher);
        switchButton.setOnClickListener(new SwitcherClickListener(this));
        appAdapter = new AppAdapter();
        listView.setAdapter(appAdapter);

        switchOn = SpHelper.getBoolean("key_msg_box_switch", true);
        if (switchOn) {
            switchButton.setImageResource(R.drawable.on);
        } else {
            switchButton.setImageResource(R.drawable.off);
            groupContainer.setVisibility(View.GONE);
            tipView.setVisibility(View.GONE);
        }

        // The loading hint stays visible until the app list has been applied to the adapter.
        hintView.showState(HintView.HintState.LOADING, "", "");
        // 查询系统安装的所有app
        MainThread2.execute(new Runnable() {
            @Override public void run() {
                final List<AppInfo> apps = queryLaunchableApps(MessageSettingActivity.this);
                MainThread2.post(new Runnable() {
                    @Override public void run() {
                        // The query may finish after the activity is gone, so no views are touched
                        // in that case.
                        if (isActivityDestroyed()) return;
                        // Clearing before addAll replaces the list instead of adding to it.
                        appAdapter.apps.clear();
                        appAdapter.apps.addAll(apps);
                        appAdapter.notifyDataSetChanged();
                        hintView.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    @Override public void onBackPressed() {
        if (switchOn)  {
            super.onBackPressed();
        } else {
            // RESULT_FIRST_USER is 1, so the result code is 1001.
            setResult(Activity.RESULT_FIRST_USER + 1000);
            finish();
        }
    }

    /**
     * 查询设备上所有app，按是否有消息在消息盒子中排序
     */
    public static List queryLaunchableApps(MessageSettingActivity activity) {
        List<AppInfo> appInfos = new ArrayList<>();
        List<AppInfo> hasNotificationAppInfos = new ArrayList<>();
        Intent mainIntent = new Intent();
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        mainIntent.setAction(Intent.ACTION_MAIN);
        PackageManager pManager = activity.getPackageManager();
        // 获取full queryIntent所有能查发现的app，对有消息的放入有消息的列表，其他放入普通列表
        for (ResolveInfo resolveInfo : pManager.queryIntentActivities(mainIntent, 0)) {
            AppInfo appInfo = new AppInfo();
            appInfo.packageName = resolveInfo.activityInfo.packageName;
            appInfo.label = resolveInfo.loadLabel(pManager).toString();
            appInfo.icon = resolveInfo.loadIcon(pManager);
            // The lookup is by package name, the key type that appNotifications is checked with
            // here.
            if (MessageBoxManager.getInstance().appNotifications.containsKey(appInfo.packageName)) {
                appInfo.hasNotification = true;
                hasNotificationAppInfos.add(appInfo);
            } else {
                appInfo.hasNotification = false;
                appInfos.add(appInfo);
            }
        }
        // 合并
        appInfos.addAll(hasNotificationAppInfos);
        return appInfos;
    }


    /**
     * One row of the settings list; hasNotification is set from the same appNotifications check
     * that decides the row's place in the list.
     */
    public static class AppInfo {
        public Drawable icon;
        public String label;
        public String packageName;
        public boolean hasNotification;
    }

    /**
     * Rows are SettingAppItem views, with this adapter as their switcher listener.
     */
    public class AppAdapter extends BaseAdapter implements SettingAppItem.SwitcherListener {
        public List<AppInfo> apps = new ArrayList<>();

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SettingAppItem item;
            if (convertView == null) {
                item = new SettingAppItem(MessageSettingActivity.this);
                convertView = item;
            } else {
                item = (SettingAppItem) convertView;
            }
            // The listener is set on every bind because rows are recycled through convertView.
            item.setSwitcherListener(this);
            item.setData(apps.get(position));
            return convertView;
        }
    }
}
