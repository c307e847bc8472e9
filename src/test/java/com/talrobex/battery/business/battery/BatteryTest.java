package com.talrobex.battery.business.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.BatteryManager;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iwangding.scsp.ISCSP;
import com.power.sjsdzj1sdlja.R;
import com.sun.net.httpserver.HttpServer;
import com.talrobex.battery.business.powerusage.PowerUseDetailsActivity;
import com.talrobex.battery.business.settings.ResidentNotificationSettingActivity;
import com.talrobex.battery.business.speed.NetworkSpeedTestActivity;
import com.talrobex.battery.business.speed.NetworkSpeedTestResultActivity;
import com.talrobex.function.battery.BaseBatteryPowerService;
import com.talrobex.function.battery.receiver.BatteryReceiver;
import com.talrobex.function.battery.view.BatteryHistoryTableView;
import com.talrobex.function.speed.data.SpeedTestResultData;
import com.talrobex.newbattery.charge.ChargeProtectionActivity;
import com.talrobex.newbattery.charge.ChargeSummaryActivity;
import com.talrobex.newbattery.charge.chargerecord.PowerChargeDay;
import com.talrobex.newbattery.charge.chargerecord.PowerChargeDetail;
import com.talrobex.newbattery.service.OptCoreService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import unnamed.BatteryData;
import unnamed.BinderService;
import unnamed.ChargeStateMonitor;
import unnamed.ChargeTimeEstimator;
import unnamed.EstimatorHelper;
import unnamed.IValueStore;
import unnamed.MonitorPowerSetting;
import unnamed.NightModeService;
import unnamed.NightModeSettings;
import unnamed.PermissionDialog2;
import unnamed.PowerUsageItem;
import unnamed.PowerUseItem;
import unnamed.SpHelper;

/** Battery pages and services, driven by battery broadcasts sent here. */
@RunWith(RobolectricTestRunner.class)
public class BatteryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A process starts these once; Robolectric keeps them from the previous test's Application. */
    @Before
    public void freshProcessState() {
        BatteryReceiver.unregister();
        OptCoreService.isInitialized = false;
        ChargeStateMonitor.instance = null;
        ChargeTimeEstimator.instance = null;
        EstimatorHelper.instance = null;
        BatteryData data = BatteryData.Holder.instance;
        synchronized (data.levels) {
            data.levels.clear();
        }
        data.loaded = false;
        data.lastSaveTime = 0;
        data.lastSavedLevelTime = 0;
    }

    /** Lets the main looper run for millis, in frame-sized steps as on a phone. */
    private static void idle(long millis) {
        for (long step = 0; step < millis; step += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(20, millis - step)));
        }
    }

    /** Runs the main looper until the condition holds (background work posts its results there). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
            idle(20);
        }
    }

    private void battery(int level, int status, int plugged, int tenthsCelsius, int millivolts) {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status).putExtra(BatteryManager.EXTRA_PLUGGED, plugged)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, millivolts));
        idle(300);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The next page the activity opened of this class or action (others, such as the splash on return, are skipped). */
    private static Intent started(Activity activity, String pageOrAction) {
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (pageOrAction.equals(next.getAction())
                    || next.getComponent() != null && pageOrAction.equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void monitorShowsLevelTemperatureVoltageAndTodaysLine() throws Exception {
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312, 3876);
        ServiceController<OptCoreService> core = Robolectric.buildService(OptCoreService.class).create();
        idle(300);

        MonitorBatteryInfoActivity page = Robolectric.buildActivity(MonitorBatteryInfoActivity.class,
                MonitorBatteryInfoActivity.newIntent()).setup().get();
        await(() -> !page.batteryLineView.lines.isEmpty());
        View root = page.getWindow().getDecorView();
        assertEquals(page.getString(R.string.battery_powerUnitReplace, "57"), text(root, R.id.batteryMonitorToday_txt_power));
        assertEquals(page.getString(R.string.battery_temperatureUnitReplace, "31.2"),
                text(root, R.id.batteryMonitorToday_txt_temperature));
        assertEquals(page.getString(R.string.battery_voltageUnitReplace, "3.9"), text(root, R.id.batteryMonitorToday_txt_voltage));
        // 57% of the 1000 mAh the platform's power profile gives.
        assertEquals(page.getString(R.string.battery_mahUnitReplace, "570"), text(root, R.id.batteryMonitorToday_txt_mah));
        ArrayList<PointF> points = page.batteryLineView.lines.get(page.batteryLineView.lines.size() - 1).points;
        assertEquals(57f, points.get(points.size() - 1).y, 0f);
        assertEquals(View.GONE, root.findViewById(R.id.batteryMonitorToday_img_thunder).getVisibility());

        battery(58, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 320, 3900);
        assertEquals(page.getString(R.string.battery_powerUnitReplace, "58"), text(root, R.id.batteryMonitorToday_txt_power));
        assertEquals(View.VISIBLE, root.findViewById(R.id.batteryMonitorToday_img_thunder).getVisibility());
        core.destroy();
    }

    /** One recorded level a line: "time level", at the given day back and minute of that day. */
    private static String level(int daysAgo, int minuteOfDay, int level) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_YEAR, -daysAgo);
        c.add(Calendar.MINUTE, minuteOfDay);
        return c.getTimeInMillis() + " " + level + "\n";
    }

    private static String daysAgo(int days, String pattern) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, -days);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
    }

    @Test
    public void historyShowsDayBarsAndOpensTheCurveOfTheChosenDay() throws Exception {
        // Two days ago: 90% down to 40%, then one charge up to 100%; yesterday nothing; today 80% to 60%.
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), BatteryData.FILE_NAME))) {
            out.write(level(2, 480, 90) + level(2, 490, 40) + level(2, 500, 70) + level(2, 510, 100)
                    + level(0, 0, 80) + level(0, 10, 60));
        }
        battery(60, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 3900);
        MonitorBatteryInfoActivity monitor = Robolectric.buildActivity(MonitorBatteryInfoActivity.class,
                MonitorBatteryInfoActivity.newIntent()).setup().get();
        monitor.findViewById(R.id.batteryMonitorToday_txt_todayPowerCheckMore).performClick();
        Intent opened = started(monitor, BatteryHistoryActivity.class.getName());
        BatteryHistoryActivity history = Robolectric.buildActivity(BatteryHistoryActivity.class, opened).setup().get();
        await(() -> history.historyTableView != null);
        BatteryHistoryTableView bars = history.historyTableView;
        assertEquals(7, bars.getChildCount());
        assertEquals(daysAgo(0, "yyyy.MM.dd"), history.dateView.getText().toString());

        bars.getChildAt(5).performClick(); // yesterday has no data: not selectable
        assertEquals(daysAgo(0, "yyyy.MM.dd"), history.dateView.getText().toString());
        bars.getChildAt(4).performClick();
        assertEquals(daysAgo(2, "yyyy.MM.dd"), history.dateView.getText().toString());
        assertEquals("1", history.chargeCountView.getText().toString());
        assertEquals("60", history.chargePowerView.getText().toString());
        assertEquals("600", history.chargeMahView.getText().toString()); // 60% of 1000 mAh

        history.findViewById(R.id.tv_more).performClick();
        Intent curve = started(history, MonitorBatteryHistoryActivity.class.getName());
        MonitorBatteryHistoryActivity day = Robolectric.buildActivity(MonitorBatteryHistoryActivity.class, curve).setup().get();
        await(() -> !day.lineView.lines.isEmpty());
        assertEquals(daysAgo(2, "yyyy.MM.dd"), text(day.getWindow().getDecorView(), R.id.batteryMonitorToday_txt_todayPower));
        assertEquals(1, day.lineView.lines.size());
        ArrayList<PointF> points = day.lineView.lines.get(0).points;
        assertEquals(4, points.size());
        assertEquals(8f, points.get(0).x, 0.001f);
        assertEquals(90f, points.get(0).y, 0f);
        assertEquals(100f, points.get(3).y, 0f);
    }

    @Test
    public void chargeProtectionShowsChargingTimeLeftAndTheStoredCharge() throws Exception {
        battery(10, BatteryManager.BATTERY_STATUS_CHARGING, BatteryManager.BATTERY_PLUGGED_AC, 300, 4000);
        ServiceController<OptCoreService> core = Robolectric.buildService(OptCoreService.class).create();
        ActivityController<ChargeProtectionActivity> controller = Robolectric.buildActivity(ChargeProtectionActivity.class).setup();
        ChargeProtectionActivity page = controller.get();
        await(() -> page.recordTask.getStatus() == AsyncTask.Status.FINISHED); // nothing stored yet
        assertTrue(page.adapter.rows.isEmpty());
        // 90 s a percent until a charge has been measured: 90% left is 135 minutes.
        assertEquals(View.VISIBLE, page.mainTimeText.getVisibility());
        assertEquals(page.getString(R.string.charge_remain_time), page.timeText.getText().toString());
        assertEquals(page.getString(R.string.opt_hour_format, 2L) + page.getString(R.string.opt_min_format, 15L),
                page.mainTimeText.getText().toString());

        battery(100, BatteryManager.BATTERY_STATUS_FULL, BatteryManager.BATTERY_PLUGGED_AC, 300, 4300);
        idle(600);
        assertEquals(page.getString(R.string.txt_battery_state_full), page.doneText.getText().toString());
        Thread.sleep(5); // kept plugged in once full
        battery(100, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 4300);
        idle(600);
        assertEquals(page.getString(R.string.charge_enough_battery), page.doneText.getText().toString());

        controller.pause().resume();
        await(() -> page.adapter.rows.size() == 2);
        assertTrue(page.adapter.rows.get(0) instanceof PowerChargeDay);
        PowerChargeDetail charge = (PowerChargeDetail) page.adapter.rows.get(1);
        assertEquals(10, charge.startLevel);
        assertEquals(100, charge.endLevel);
        assertEquals(1, page.adapter.maintainCount);
        assertEquals(1, page.adapter.healthCount);
        idle(100);
        TextView summary = (TextView) page.contentRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(page.getString(R.string.charge_record_summary, 1L, 1L), summary.getText().toString());
        summary.performClick();
        Intent opened = started(page, ChargeSummaryActivity.class.getName());
        assertEquals(1L, opened.getLongExtra("KEY_BOOST_COUNT", 0));
        assertEquals(1L, opened.getLongExtra("KEY_HEALTH_COUNT", 0));
        core.destroy();
    }

    @Test
    public void chargeSummaryShowsItsThreeCounters() {
        Intent intent = new Intent(app, ChargeSummaryActivity.class).putExtra("KEY_BOOST_COUNT", 3L)
                .putExtra("KEY_COOL_COUNT", 4L).putExtra("KEY_HEALTH_COUNT", 5L);
        ChargeSummaryActivity page = Robolectric.buildActivity(ChargeSummaryActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        assertEquals("3", text(root.findViewById(R.id.boost_layout), R.id.item_count1));
        assertEquals("4", text(root.findViewById(R.id.cool_layout), R.id.item_count2));
        assertEquals("5", text(root.findViewById(R.id.health_layout), R.id.item_count3));
    }

    @Test
    public void coreServiceKeepsItsFlagFileAndRecordsLevelsWhileAlive() throws Exception {
        battery(42, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 3900);
        ServiceController<OptCoreService> core = Robolectric.buildService(OptCoreService.class).create();
        assertTrue(OptCoreService.getFlagFile().exists());
        assertEquals(android.app.Service.START_STICKY, core.get().onStartCommand(null, 0, 1));
        assertNull(core.get().onBind(new Intent()));
        assertTrue(BatteryReceiver.registered);
        battery(41, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 300, 3900);
        assertEquals(41f, BatteryData.Holder.instance.levels.lastEntry().getValue(), 0f);

        int receivers = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
        core.destroy();
        assertFalse(OptCoreService.getFlagFile().exists());
        assertFalse(OptCoreService.isInitialized);
        // A recreated service registers one set of receivers, not a second one.
        Robolectric.buildService(OptCoreService.class).create();
        assertEquals(receivers, shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size());
    }

    @Test
    public void batteryPowerServiceRunsOnlyWhileTheMonitorSettingIsOn() {
        BatteryPowerService.sendPowerRefresh();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(BatteryPowerService.class.getName(), started.getComponent().getClassName());
        assertEquals(101, started.getIntExtra("key_battery_power_change", 0));
        ServiceController<BatteryPowerService> on = Robolectric.buildService(BatteryPowerService.class, started).create().startCommand(0, 1);
        assertFalse(shadowOf(on.get()).isStoppedBySelf());

        SpHelper.putBoolean("sp_setting_notify_monitorpower_enable", false, "batteryMonitor");
        BatteryPowerService.sendPowerRefresh();
        assertNull(shadowOf(app).getNextStartedService());
        ServiceController<BatteryPowerService> off = Robolectric.buildService(BatteryPowerService.class, started).create().startCommand(0, 1);
        assertTrue(shadowOf(off.get()).isStoppedBySelf());
    }

    /** The next BatteryPowerService start (others, such as the core service on a foreground start, are skipped). */
    private Intent startedPowerService() {
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (BatteryPowerService.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    @Test
    public void monitorPowerSwitchShowsLevelAndTimeLeftAndRemovesItWhenOff() {
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312, 3876);
        SpHelper.putBoolean(MonitorPowerSetting.KEY_ENABLED, false, "batteryMonitor"); // switched off earlier
        ResidentNotificationSettingActivity page = Robolectric.buildActivity(ResidentNotificationSettingActivity.class,
                ResidentNotificationSettingActivity.createIntent(false)).setup().get();
        RecyclerView list = page.findViewById(R.id.setting_resident_list);
        list.scrollToPosition(4);
        idle(100);
        View monitorSwitch = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ib_switcher);
        NotificationManager nm = app.getSystemService(NotificationManager.class);

        monitorSwitch.performClick();
        ServiceController<BatteryPowerService> service = Robolectric.buildService(BatteryPowerService.class,
                startedPowerService()).create().startCommand(0, 1);
        // 57% at 12 minutes a percent is 684 minutes.
        Notification shown = shadowOf(nm).getNotification(BaseBatteryPowerService.NOTIFICATION_ID);
        assertEquals("Battery 57% · 11 h 24 min left", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        battery(56, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312, 3876);
        shown = shadowOf(nm).getNotification(BaseBatteryPowerService.NOTIFICATION_ID);
        assertEquals("Battery 56% · 11 h 12 min left", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        monitorSwitch.performClick();
        service.withIntent(startedPowerService()).startCommand(0, 2);
        assertNull(shadowOf(nm).getNotification(BaseBatteryPowerService.NOTIFICATION_ID));
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void binderServiceAnswersNightModeAndCapacityByAction() throws Exception {
        ServiceController<BinderService> controller = Robolectric.buildService(BinderService.class).create();
        IBinder saveBinder = controller.get().onBind(new Intent("_battery_save"));
        NightModeService nightMode = NightModeService.ServiceStub.asInterface(saveBinder);
        nightMode.setNightModeEnabled(true);
        assertTrue(nightMode.isNightModeEnabled());
        assertTrue(NightModeSettings.isEnabled());
        nightMode.setNightModeEnabled(false);
        assertFalse(NightModeSettings.isEnabled());

        IValueStore capacity = IValueStore.Stub.asInterface(controller.get().onBind(new Intent(IValueStore.DESCRIPTOR)));
        capacity.setValue(3100);
        capacity.setTimestamp(System.currentTimeMillis() - 1000);
        assertEquals(3100, capacity.getValue());
        capacity.setTimestamp(System.currentTimeMillis() - 25 * 3600 * 1000L); // older than a day
        assertEquals(-1, capacity.getValue());

        assertNull(controller.get().onBind(new Intent("_power_state")));
    }

    /**
     * The app asks AppOpsManager.checkOp(int, int, String) through reflection; Robolectric leaves that call to a
     * stub service that always allows. This lets it answer from the modes set with setMode, as the system does.
     */
    @Implements(AppOpsManager.class)
    public static class AppOpsAsSet extends ShadowAppOpsManager {
        @Implementation
        protected int checkOp(int op, int uid, String packageName) {
            return checkOpNoThrow(op, uid, packageName);
        }
    }

    private void appUsedToday(String packageName, String label, long secondsInFront) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        long now = System.currentTimeMillis();
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - 2000).setLastTimeStamp(now - 1000)
                        .setTotalTimeInForeground(secondsInFront * 1000).build());
    }

    private static PowerUsageItem row(PowerUseDetailsActivity page, String label) {
        for (PowerUseItem item : page.items) {
            if (item instanceof PowerUsageItem && label.equals(((PowerUsageItem) item).content)) {
                return (PowerUsageItem) item;
            }
        }
        return null;
    }

    @Test
    @Config(shadows = AppOpsAsSet.class)
    public void powerUsageAsksForUsageAccessThenListsAppsByTimeInFront() throws Exception {
        appUsedToday("com.example.maps", "Maps", 2 * 3600 + 12 * 60 + 5);
        appUsedToday("com.example.notes", "Notes", 65);
        battery(57, BatteryManager.BATTERY_STATUS_DISCHARGING, 0, 312, 3876);
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // As installed: the op left to its default, and the permission behind it not granted.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_DEFAULT);
        ActivityController<PowerUseDetailsActivity> controller = Robolectric.buildActivity(PowerUseDetailsActivity.class).setup();
        PowerUseDetailsActivity page = controller.get();

        PermissionDialog2 dialog = (PermissionDialog2) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(page.getString(R.string.power_usage_permission_tips), dialog.messageView.getText().toString());
        assertNull(row(page, "Maps"));
        dialog.confirmView.performClick();
        assertNotNull(started(page, Settings.ACTION_USAGE_ACCESS_SETTINGS));
        assertFalse(dialog.isShowing());

        // Granted in the system settings, then back to the page.
        appOps.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        await(() -> row(page, "Notes") != null);
        assertEquals(page.getString(R.string.hour_min_sec_format_time, 2L, 12L, 5L), row(page, "Maps").time);
        assertEquals(page.getString(R.string.min_sec_format_time, 1L, 5L), row(page, "Notes").time);
        assertTrue(page.items.indexOf(row(page, "Maps")) < page.items.indexOf(row(page, "Notes")));
    }

    @Test
    public void speedTestMeasuresTheLocalServerAndItsResultPageShowsTheSpeed() throws Exception {
        final int served = 8 * 1024 * 1024;
        AtomicReference<String> pointRequest = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/download", exchange -> {
            exchange.sendResponseHeaders(200, served);
            try (OutputStream out = exchange.getResponseBody()) {
                byte[] chunk = new byte[64 * 1024];
                for (int sent = 0; sent < served; sent += chunk.length) {
                    out.write(chunk);
                }
            }
        });
        server.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                in.transferTo(OutputStream.nullOutputStream());
            }
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.createContext("/api", exchange -> {
            pointRequest.set(URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    "UTF-8"));
            byte[] answer = "{\"errno\":0,\"modules\":{\"IosNetWorkSpeedPointIn\":{\"desc\":\"fast line\"}}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            app.getSharedPreferences(ISCSP.PREFS, Context.MODE_PRIVATE).edit()
                    .putString(ISCSP.KEY_DOWNLOAD_URL, base + "/download").putString(ISCSP.KEY_UPLOAD_URL, base + "/upload").commit();
            SpHelper.putString("app_server_base_url", base + "/api");
            shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

            NetworkSpeedTestActivity test = Robolectric.buildActivity(NetworkSpeedTestActivity.class,
                    NetworkSpeedTestActivity.newIntent(app)).setup().get();
            test.findViewById(R.id.btn_action).performClick();
            Intent[] opened = new Intent[1];
            await(() -> (opened[0] = started(test, NetworkSpeedTestResultActivity.class.getName())) != null);
            SpeedTestResultData data = opened[0].getParcelableExtra("result_data");
            assertEquals(served, data.downloadBytes);
            assertEquals(ISCSP.UPLOAD_BYTES, data.uploadBytes);
            assertTrue(data.downloadMbps > 0);
            assertEquals(NetworkSpeedTestActivity.formatMbps(data.downloadMbps), test.downloadSpeedText.getText().toString());

            NetworkSpeedTestResultActivity result = Robolectric.buildActivity(NetworkSpeedTestResultActivity.class, opened[0])
                    .setup().get();
            View root = result.getWindow().getDecorView();
            assertEquals(String.format(Locale.getDefault(), "%.2f", data.downloadMbps), text(root, R.id.tv_download_mb));
            assertEquals(result.getString(R.string.net_test_download_size, "8.00"), text(root, R.id.tv_download_data));
            // The measured speeds go to the app's server, whose verdict the page shows.
            await(() -> "fast line".equals(text(root, R.id.tv_net_speed_desc)));
            assertTrue(pointRequest.get(), pointRequest.get().contains("\"download_speed\":\"" + data.downloadSpeed + "\""));
        } finally {
            server.stop(0);
        }
    }
}
