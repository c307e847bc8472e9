/*
 * Shows a brand-specific tips overlay telling the user which switch to turn on in the settings
 * screen just opened. startTipsActivity picks a subclass the same way the one-key screen does, by
 * brand name with a NormalPermissionTipsActivity fallback, and passes a permission type extra.
 * onSafeCreate turns that type into tip strings: types 1001 and 1000 are built here and any other
 * type comes from the subclass's getTips. One tip is shown without a number and several are
 * numbered from 1; tapping the close icon or the root view finishes the screen.
 */
package com.talrobex.function.watchdog.permission.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;

import java.util.ArrayList;
import java.util.Locale;

import unnamed.AppInfoUtils;
import unnamed.AppUtils;
import unnamed.RomVersionUtils;

/**
 * 各个手机特殊权限提示页面
 */
public abstract class AbsPermissionTipsActivity extends BaseFrameActivity {

    /**
     * 启动界面
     *
     * @param context 上下文
     */
    public static void startTipsActivity(final Context context, final int permissionType) {
        // On ROMs the helper flags as background-run or power-consumption ROMs the tips start at
        // once; elsewhere they start 10 ms later on the main looper, after the settings screen
        // started just before.
        try {
            if (AppUtils.helper.isBackgroundRunRom() || AppUtils.helper.isPowerConsumptionRom()) {
                context.startActivity(createTipsIntent(permissionType));
            } else {
                // The delayed runnable needs its own try, because the outer catch does not cover
                // code that runs later.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            context.startActivity(createTipsIntent(permissionType));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建导航页面的Intent
     */
    public static Intent createTipsIntent(int permissionType) {
        String brand = AppUtils.helper.isHuawei() ? "huawei" : Build.BRAND;
        Class<?> cls = null;

        try {
            // Same lookup pattern as createOkpIntent, with the suffix PermissionTipsActivity.
            String className = String.format(Locale.CHINA, "com.talrobex.function.watchdog.permission.ui.%sPermissionTipsActivity", AppUtils.capitalize(brand));
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // An unknown brand or an empty ROM version both fall back to NormalPermissionTipsActivity.
        if (cls == null || TextUtils.isEmpty(RomVersionUtils.getRomVersion())) {
            cls = NormalPermissionTipsActivity.class;
        }
        Intent intent = new Intent(AppUtils.application, cls);
        intent.putExtra("permission_type", permissionType);
        return intent;
    }

    public LinearLayout tipsGroup;

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_tips);
        tipsGroup = findViewById(R.id.tips_group);
        ((TextView) findViewById(R.id.tv_app_name)).setText(AppInfoUtils.getAppName());
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Tapping anywhere on the root closes the overlay, as the close icon does.
        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A missing extra gives 0, which goes to getTips.
        int permissionType = intent.getIntExtra("permission_type", 0);
        ArrayList<String> tips = null;
        if (permissionType == 1001) {
            tips = new ArrayList<>();
            tips.add(getString(R.string.notification_listener_access_tips, AppInfoUtils.getAppName()));
        } else if (permissionType == 1000) {
            tips = new ArrayList<>();
            tips.add(getString(R.string.permission_tips_find_permission));
            tips.add(getString(R.string.permission_tips_open_storage));
        } else {
            tips = getTips(permissionType);
        }
        // A null list from getTips shows no tips at all.
        if (tips != null) {
            // Removes anything already in the group before the tips are added.
            if (tipsGroup.getChildCount() != 0) {
                tipsGroup.removeAllViews();
            }
            // A single tip gets index -1 so its number is hidden; e.g. three tips are shown as 1,
            // 2 and 3.
            if (tips.size() == 1) {
                TipItemView itemView = new TipItemView(this);
                itemView.setTip(-1, tips.get(0));
                tipsGroup.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                for (int order = 0; order < tips.size(); order++) {
                    TipItemView itemView = new TipItemView(this);
                    itemView.setTip(order + 1, tips.get(order));
                    tipsGroup.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }

    /**
     * 提示文案受不同申请的权限影响
     *
     * @param permissionType 申请的权限类型
     * @return null 不显示上方提示文案 not null 显示提示文案
     */
    public abstract ArrayList<String> getTips(int permissionType);

    /**
     * One tip row inflated into itself, holding a number view and a description view.
     */
    public class TipItemView extends FrameLayout {

        public TextView numView;
        public TextView descView;

        public TipItemView(Context context) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.layout_permission_tips_item, this);
            numView = findViewById(R.id.tv_num);
            descView = findViewById(R.id.tv_desc);
        }

        public void setTip(int index, String content) {
            // -1 hides the number view; any other value is shown as its text.
            if (index == -1) {
                numView.setVisibility(GONE);
            } else {
                numView.setText(String.valueOf(index));
            }
            // Tip strings may carry HTML markup, which Html.fromHtml renders.
            descView.setText(Html.fromHtml(content));
        }
    }
}
