/*
 * Drives a one-key permission screen that lists permission rows in a RecyclerView and walks the
 * user through system settings screens in a fixed chain: auto start, then background power use,
 * then notification access, then the battery optimization whitelist. Each guide step tries
 * candidate intents from a given index, skips ones that do not resolve or that throw, starts the
 * first that resolves with a step request code, and shows a tips screen over it. onActivityResult
 * then either asks the user to confirm in a dialog or refreshes the row and moves on. Auto start
 * and power grants are local Prefs flags, while notification and battery state are read from
 * AppOpsUtils. Brand subclasses supply candidate intents and may return null rows to hide a step.
 */
package com.talrobex.function.watchdog.permission.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.function.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AppInfoUtils;
import unnamed.AppOpsUtils;
import unnamed.AppUtils;
import unnamed.AutoStartDialogListener;
import unnamed.ExitDialogListener;
import unnamed.MemoryInfoUtil;
import unnamed.NextButtonListener;
import unnamed.PermissionCallback2;
import unnamed.PermissionDialog4;
import unnamed.PermissionGuide;
import unnamed.PowerDialogListener;
import unnamed.Prefs;
import unnamed.RomVersionUtils;
import unnamed.StringUtils;

/**
 * 一键授权界面
 */
public abstract class AbsOneKeyPermissionActivity extends BaseFrameActivity {

    /**
     * Time in milliseconds when the battery whitelist request was last started; the request code
     * 102 result compares it with the result time.
     */
    public long batteryRequestTime = 0L;

    /**
     * for start activity when catch exception
     */
    public int retryIndex = 0;
    /**
     * When set, the next onActivityResult for a step's request code resumes the guide from
     * retryIndex instead of showing the confirm dialog. A candidate whose start throws gives no
     * result, so the guides go straight on to the next candidate and leave this unset.
     */
    public boolean retrying = false;

    public View topView;
    public ImageView permissionOpenIcon;
    public TextView titleView;
    public TextView contentView;
    public RecyclerView permissionList;
    public CommonButton nextButton;
    public PermissionAdapter adapter;

    /**
     * Origin key read from the "key_of_src" extra; refreshHeader picks its title text from it.
     */
    public String source;

    /**
     * Rows shown by the adapter, in the order added in onSafeCreate; updateItem finds a row with
     * indexOf, so an item not in this list is ignored.
     */
    public List<PermissionGuide> permissionItems;
    /**
     * Row references kept so results can update them in place; trashCleanItem and coolingItem are
     * null when a subclass builder returned null.
     */
    public PermissionGuide trashCleanItem;
    public PermissionGuide coolingItem;
    public PermissionGuide notificationItem;
    /**
     * Null below API 23 or when no activity handles the battery whitelist request.
     */
    public PermissionGuide deepCleanItem;

    public long sourceTime;

    /**
     * 启动界面
     *
     * @param context 上下文
     */
    public static void startOkpActivity(Context context, String source) {
        // Any failure to start is printed and swallowed, so callers never see it.
        try {
            context.startActivity(createOkpIntent(source));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 构建导航页面的Intent
     */
    public static Intent createOkpIntent(String source) {
        // Every Huawei device is mapped to the brand "huawei" whatever Build.BRAND says, so all of
        // them share one subclass.
        String brand = AppUtils.helper.isHuawei() ? "huawei" : Build.BRAND;
        Class<?> cls = null;

        try {
            // The brand is passed through AppUtils.capitalize and put into the class name pattern,
            // so the Huawei case looks up HuaweiOkpActivity in this package.
            String className = String.format(Locale.CHINA, "com.talrobex.function.watchdog.permission.ui.%sOkpActivity", AppUtils.capitalize(brand));
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // An unknown brand or an empty ROM version string both fall back to NormalOkpActivity, so
        // brand-specific intents are used only on a recognized ROM.
        if (cls == null || TextUtils.isEmpty(RomVersionUtils.getRomVersion())) {
            cls = NormalOkpActivity.class;
        }
        Intent intent = new Intent(AppUtils.application, cls);
        intent.putExtra("key_of_src", source);
        return intent;
    }

    /**
     * 创建清理垃圾的PermissionGuide
     *
     * @return PermissionGuide
     */
    public PermissionGuide buildTrashCleanItem() {
        // Row state comes only from the stored auto start flag, not from the system; a subclass
        // may override this and return null to hide the row.
        boolean isManualGranted = isAutoStartGranted();
        return new PermissionGuide(isManualGranted ? R.drawable.permission_grant : R.drawable.permission_denied,
                isManualGranted ? R.string.okp_trash_clean_permission_grant : R.string.okp_trash_clean_permission_denied);
    }

    /**
     * 创建手机降温的PermissionGuide
     *
     * @return PermissionGuide
     */
    public PermissionGuide buildCoolingItem() {
        // Row state comes only from the stored power flag; returning null here hides the cooling
        // row.
        boolean isBackgroundRun = isHighPowerGranted();
        return new PermissionGuide(isBackgroundRun ? R.drawable.permission_grant : R.drawable.permission_denied,
                isBackgroundRun ? R.string.okp_cooling_permission_grant : R.string.okp_cooling_permission_denied);
    }

    /**
     * 申请加入电池优化白名单
     */
    public void requestBatteryOptimization() {
        // The ignore-battery-optimizations request exists only from API 23; below that this last
        // step does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Already whitelisted: only the row is refreshed and no settings screen is opened.
            if (AppOpsUtils.isBatteryOptimizationIgnored()) {
                if (deepCleanItem != null) {
                    deepCleanItem.setGranted(AppOpsUtils.isBatteryOptimizationIgnored());
                    updateItem(deepCleanItem);
                }
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // Starts only when some activity handles the request; otherwise nothing happens
                // and no result arrives.
                if (canResolveIntent(intent)) {
                    // Stamped just before the start so the result handler can measure how fast the
                    // answer came back.
                    batteryRequestTime = System.currentTimeMillis();
                    startActivityForResult(intent, 102);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自启动是否授权
     *
     * @return true 授权 false 未授权
     */
    public boolean isAutoStartGranted() {
        // Local flag set when the user confirms or when no candidate screen is left, so it need
        // not match the real system setting.
        return Prefs.getBoolean("auto_start_permission", false);
    }

    /**
     * 耗电优化是否授权
     *
     * @return boolean
     */
    public boolean isHighPowerGranted() {
        return Prefs.getBoolean("high_power_consumption", false);
    }

    /**
     * 确认开启了自启动
     */
    public void showAutoStartDialog() {
        // The dialog cannot be dismissed by touching outside or by back, so the user must answer;
        // AutoStartDialogListener receives the choice.
        PermissionDialog4 dialog = new PermissionDialog4(this, new AutoStartDialogListener(this));
        dialog.setTitleAndMessage(R.string.okp_dialog_permission_confirm, R.string.okp_dialog_open_auto_start_or_not);
        dialog.setButtonLabels(R.string.okp_dialog_close, R.string.okp_dialog_open);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * The user confirmed that auto start is on: records it, refreshes the item and goes on to the next step.
     */
    public void onAutoStartChecked() {
        // Stored before the refresh so refreshTrashCleanItem reads the new value.
        Prefs.putBoolean("auto_start_permission", true, null);
        refreshTrashCleanItem();
        // The next step always starts from its first candidate.
        guideHighPowerConsumption(0);
    }

    /**
     * 刷新“清理垃圾”item
     */
    public void refreshTrashCleanItem() {
        // Null when the subclass hid this row.
        if (trashCleanItem == null) {
            return;
        }
        boolean isGrant = isAutoStartGranted();
        this.trashCleanItem.iconRes = isGrant ? R.drawable.permission_grant : R.drawable.permission_denied;
        this.trashCleanItem.textRes = isGrant ? R.string.okp_trash_clean_permission_grant : R.string.okp_trash_clean_permission_denied;

        updateItem(this.trashCleanItem);
    }

    /**
     * 刷新“手机降温”item
     */
    public void refreshCoolingItem() {
        if (coolingItem == null) {
            return;
        }
        boolean isGrant = isHighPowerGranted();
        this.coolingItem.iconRes = isGrant ? R.drawable.permission_grant : R.drawable.permission_denied;
        this.coolingItem.textRes = isGrant ? R.string.okp_cooling_permission_grant : R.string.okp_cooling_permission_denied;

        updateItem(this.coolingItem);
    }

    /**
     * 刷新头部状态视图
     */
    public final void refreshHeader() {
        // Success colors and texts are shown only when AppOpsUtils reports every permission
        // granted; the color ints go to both the top view and the system bar.
        if (AppOpsUtils.isAllPermissionGranted()) {
            AppInfoUtils.reportEvent("permission", "all_permission_granted");
            permissionOpenIcon.setImageResource(R.drawable.permission_open_success);
            topView.setBackgroundColor(-16754945);
            setSysBarColor(-16754945);
            titleView.setText(R.string.okp_open_permission_success);
            contentView.setText(R.string.okp_dont_worry);
            nextButton.setText(R.string.okp_open_finish);
        } else {
            permissionOpenIcon.setImageResource(R.drawable.permission_open_failer);
            topView.setBackgroundColor(-444842);
            setSysBarColor(-444842);
            // A switch on a null String would throw, so null is mapped to "" and falls to the
            // default texts.
            switch (source == null ? "" : source) {
                case "src_clean":
                    titleView.setText(R.string.okp_title_src_clean);
                    contentView.setText(R.string.okp_content_func);
                    break;

                case "src_cool":
                    titleView.setText(R.string.okp_title_src_cool);
                    contentView.setText(R.string.okp_content_func);
                    break;
                default:
                    titleView.setText(R.string.okp_title);
                    contentView.setText(R.string.okp_content);
            }
            nextButton.setText(R.string.okp_open);
        }
    }

    /**
     * 跳转自启动设置界面
     *
     * @param index position
     */
    public void guideAutoStart(int index) {
        // Already confirmed: skips straight to the power step.
        if (isAutoStartGranted()) {
            guideHighPowerConsumption(0);
            return;
        }

        Pair<Intent, Integer>[] pairItems = getAutoStartIntents();
        // An index out of range, including any index into the empty array of the base
        // getAutoStartIntents, means no candidate is left.
        if (index < pairItems.length && 0 <= index) {
            try {
                Intent intent = pairItems[index].first;
                if (canResolveIntent(intent)) {
                    // The settings screen starts first and the tips screen after it so the tips
                    // lie on top; request code 100 routes the result back to onActivityResult.
                    startActivityForResult(intent, 100);
                    AbsPermissionTipsActivity.startTipsActivity(AbsOneKeyPermissionActivity.this, pairItems[index].second);
                } else {
                    // Unresolvable candidate: recurse to the next one; the depth is bounded by the
                    // array length.
                    guideAutoStart(index + 1);
                }
            } catch (Exception e) {
                // No settings screen was started, so no result arrives; the next candidate is
                // tried directly.
                e.printStackTrace();
                guideAutoStart(index + 1);
            }
        } else {
            // With no usable screen the step counts as granted. E.g. the base class returns an
            // empty array, so for index 0 the check 0 < 0 fails and the flag is stored at once,
            // the row shows granted and the chain moves on.
            Prefs.putBoolean("auto_start_permission", true, null);
            refreshTrashCleanItem();
            guideHighPowerConsumption(0);
        }
    }

    /**
     * 引导开启通知使用权
     *
     * @param index position
     */
    public void guideNotificationAccess(int index) {
        // Checks the real system grant, so an already enabled listener skips to the battery step.
        if (AppOpsUtils.isNotificationAccessGranted()) {
            requestBatteryOptimization();
            return;
        }

        // First candidate is the public settings action; the second names the stock Settings
        // component with a fragment extra and is tried only if the first does not resolve or
        // throws.
        Intent action = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);

        Intent directIntent = new Intent();
        directIntent.setComponent(new ComponentName("com.android.settings",
                "com.android.settings.Settings$NotificationAccessSettingsActivity"));
        directIntent.putExtra(":settings:show_fragment", "NotificationAccessSettings");

        // Both candidates use tips type 1001, which the tips screen turns into a notification
        // listener hint.
        Pair<Intent, Integer>[] pairItems = new Pair[]{
                new Pair<>(action, 1001),
                new Pair<>(directIntent, 1001)
        };
        if (index < pairItems.length && 0 <= index) {
            try {
                Intent intent = pairItems[index].first;
                if (canResolveIntent(intent)) {
                    startActivityForResult(intent, 103);
                    AbsPermissionTipsActivity.startTipsActivity(AbsOneKeyPermissionActivity.this, pairItems[index].second);
                } else {
                    guideNotificationAccess(index + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                guideNotificationAccess(index + 1);
            }
        } else {
            // No candidate worked: moves on without storing a flag, since this grant is always
            // read from the system.
            requestBatteryOptimization();
        }
    }

    /**
     * 耗电优化
     *
     * @param index position
     */
    public void guideHighPowerConsumption(int index) {
        // Already confirmed: skips to the notification step.
        if (isHighPowerGranted()) {
            guideNotificationAccess(0);
            return;
        }
        Pair<Intent, Integer>[] pairItems = getHighPowerIntents();
        if (index < pairItems.length && 0 <= index) {
            try {
                Intent intent = pairItems[index].first;
                if (canResolveIntent(intent)) {
                    startActivityForResult(intent, 101);
                    AbsPermissionTipsActivity.startTipsActivity(AbsOneKeyPermissionActivity.this, pairItems[index].second);
                } else {
                    guideHighPowerConsumption(index + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                guideHighPowerConsumption(index + 1);
            }
        } else {
            // Same fallback as auto start: with no candidate left the power flag is stored as
            // granted.
            Prefs.putBoolean("high_power_consumption", true, null);
            refreshCoolingItem();
            guideNotificationAccess(0);
        }
    }

    /**
     * 自启动设置界面的Intents
     *
     * @return Intent
     */
    public Pair<Intent, Integer>[] getAutoStartIntents() {
        // The base class offers no candidates, so this step completes at once; brand subclasses
        // override it with settings screens, each paired with a tips type.
        return new Pair[0];
    }

    /**
     * 控制背景运行的Intents
     *
     * @return Intent
     */
    public Pair<Intent, Integer>[] getHighPowerIntents() {
        return new Pair[0];
    }

    /**
     * Routes results by request code: 100 auto start, 101 power use, 103 notification access and
     * 102 battery whitelist.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (this.retrying) {
                this.retrying = false;
                guideAutoStart(this.retryIndex);
            } else {
                // Settings screens give no usable result here, so the user is asked whether auto
                // start is on.
                showAutoStartDialog();
            }
        } else if (requestCode == 101) {
            if (this.retrying) {
                this.retrying = false;
                guideHighPowerConsumption(this.retryIndex);
            } else {
                // 弹窗询问用户是否已开启
                PermissionDialog4 dialog = new PermissionDialog4(this, new PowerDialogListener(this));
                // The message depends on whether the ROM calls this setting background running or
                // power consumption.
                dialog.setTitleAndMessage(R.string.okp_dialog_permission_confirm,
                        AppUtils.helper.isBackgroundRunRom() ? R.string.okp_dialog_open_bg_run : R.string.okp_dialog_open_power_consumption);
                dialog.setButtonLabels(R.string.okp_dialog_no, R.string.okp_dialog_yes);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (requestCode == 103) {
            if (this.retrying) {
                this.retrying = false;
                guideNotificationAccess(this.retryIndex);
            } else {
                // The chain goes on to the battery step whatever the result code, and the row is
                // then redrawn from the real notification grant.
                requestBatteryOptimization();
                if (notificationItem != null) {
                    boolean isGrant = AppOpsUtils.isNotificationAccessGranted();
                    this.notificationItem.iconRes = isGrant ? R.drawable.permission_grant : R.drawable.permission_denied;
                    this.notificationItem.textRes = isGrant ? R.string.okp_notification_clean_permission_grant : R.string.okp_notification_clean_permission_denied;

                    updateItem(this.notificationItem);
                }
            }
        } else if (requestCode == 102) {
            // On RESULT_OK the real whitelist state is read again rather than assumed.
            if (resultCode == RESULT_OK) {
                if (deepCleanItem != null) {
                    deepCleanItem.setGranted(AppOpsUtils.isBatteryOptimizationIgnored());
                    updateItem(deepCleanItem);
                }
            } else if (resultCode == RESULT_CANCELED && "smartisan".equalsIgnoreCase(Build.BRAND) && System.currentTimeMillis() - batteryRequestTime < 300L) {
                Prefs.putBoolean("battery_permission_open", true, "permission_guide_file");
                if (deepCleanItem != null) {
                    deepCleanItem.setGranted(true);
                    updateItem(deepCleanItem);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While any permission is missing, back shows an exit dialog instead, and
        // ExitDialogListener handles the answer.
        if (AppOpsUtils.isAllPermissionGranted()) {
            super.onBackPressed();
        } else {
            PermissionDialog4 dialog = new PermissionDialog4(this, new ExitDialogListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Binds the views, builds the rows, then draws the header; refreshHeader needs the views bound
     * first.
     */
    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_one_key_permission);
        topView = findViewById(R.id.top_view);
        permissionOpenIcon = findViewById(R.id.iv_permission_open);
        titleView = findViewById(R.id.tv_permission_open);
        contentView = findViewById(R.id.tv_permission_status);
        permissionList = findViewById(R.id.permission_list);
        nextButton = findViewById(R.id.btn_next);

        nextButton.setOnClickListener(new NextButtonListener(this));

        permissionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter();
        permissionList.setAdapter(adapter);

        source = getIntent().getStringExtra("key_of_src");

        permissionItems = new ArrayList<>();

        // A null row means the subclass hides this step, so its flag is stored as granted and the
        // guide chain will skip it.
        trashCleanItem = buildTrashCleanItem();
        if (trashCleanItem == null) {
            Prefs.putBoolean("auto_start_permission", true, null);
        } else {
            permissionItems.add(trashCleanItem);
        }

        coolingItem = buildCoolingItem();
        if (coolingItem == null) {
            Prefs.putBoolean("high_power_consumption", true, null);
        } else {
            permissionItems.add(coolingItem);
        }

        // The notification row is always shown and reflects the real system grant.
        boolean isNotificationGranted = AppOpsUtils.isNotificationAccessGranted();
        notificationItem = new PermissionGuide(isNotificationGranted ? R.drawable.permission_grant : R.drawable.permission_denied,
                isNotificationGranted ? R.string.okp_notification_clean_permission_grant : R.string.okp_notification_clean_permission_denied);
        permissionItems.add(notificationItem);

        // The battery row is added only on API 23 and up and only when the whitelist request
        // resolves, the same conditions requestBatteryOptimization checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = StringUtils.createIntentAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse(StringUtils.newBuilder("package:").append(getPackageName()).toString()));
            if (canResolveIntent(intent)) {
                boolean isDeepCleanGranted = AppOpsUtils.isBatteryOptimizationIgnored();
                deepCleanItem = new PermissionGuide(isDeepCleanGranted ? R.drawable.permission_grant : R.drawable.permission_denied,
                        isDeepCleanGranted ? R.string.okp_deep_clean_permission_grant : R.string.okp_deep_clean_permission_denied);
                permissionItems.add(deepCleanItem);
            }
        }
        adapter.notifyDataSetChanged();
        refreshHeader();

        // The source is reported only when a callback is set in MemoryInfoUtil.
        PermissionCallback2 permissionCallback2 = MemoryInfoUtil.callback;
        if (permissionCallback2 != null) {
            permissionCallback2.reportSource(source);
        }
    }

    /**
     * True when some activity can handle the intent; every guide step checks this before starting
     * a candidate.
     */
    public final boolean canResolveIntent(Intent nextIntent) {
        return getPackageManager().resolveActivity(nextIntent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * 刷新item
     *
     * @param item PermissionGuide
     */
    public void updateItem(PermissionGuide item) {
        // A row not in the list, such as a hidden null row, gives -1 and is ignored; otherwise
        // only that row rebinds and the header is redrawn.
        int index = permissionItems.indexOf(item);
        if (index < 0 || index >= permissionItems.size()) {
            return;
        }
        adapter.notifyItemChanged(index);
        refreshHeader();
    }

    /**
     * Binds each PermissionGuide's icon and text resources into one row layout; it reads
     * permissionItems directly, so list changes need a notify call.
     */
    public class PermissionAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            return permissionItems.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_one_key_permission, parent, false);
            return new PermissionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates PermissionViewHolder.
            PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
            PermissionGuide item = permissionItems.get(position);
            viewHolder.statusIcon.setImageResource(item.iconRes);
            viewHolder.statusText.setText(item.textRes);
        }

        public class PermissionViewHolder extends RecyclerView.ViewHolder {

            public ImageView statusIcon;
            public TextView statusText;

            public PermissionViewHolder(@NonNull View itemView) {
                super(itemView);
                statusIcon = itemView.findViewById(R.id.iv_permission_status);
                statusText = itemView.findViewById(R.id.tv_permission_status);
            }
        }
    }

    /**
     * 安全地关闭Activity
     *
     * @param activity AbsOneKeyPermissionActivity
     */
    public static void finishSafely(AbsOneKeyPermissionActivity activity) {
        // Skips finish when the activity is already finishing, so repeated calls have no further
        // effect.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
