/*
 * Checks the pop-up triggers that LockScreenManager builds from a stored condition config, and the
 * lock page they open. The config arrives either written straight into SpHelper followed by
 * scheduleStartWork, or fetched by CleanResultActivity from a local AppServer; screen broadcasts
 * then reach the registered triggers, which start BaseLockActivity. LockScreenManager and
 * ClickGuard keep static state, so @Before zeroes the last tap time and @After unregisters every
 * controller and marks the manager stopped. Without that, receivers left from one test would keep
 * opening pages in the next.
 */
package com.talrobex.battery.business.lockscreen.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.talrobex.battery.business.clean.CleanTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.result.CleanResultActivity;
import com.talrobex.local.AppServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.AdConfigManager2;
import unnamed.ClickGuard;
import unnamed.LockScreenAdTrigger;
import unnamed.LockScreenManager;
import unnamed.LowPowerAdTask;
import unnamed.PopupAdController;
import unnamed.SpHelper;

/**
 * The pop-up triggers of the general ad config, and the lock-screen page one of them opens, with its memory clean
 * and its settings page.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        // Moves the paused main looper's clock forward by the given time and runs everything due
        // by then, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Starts the pop-up triggers the way the app does once the server's config is stored. */
    private static void startTriggers(String config) {
        SpHelper.putString("key_condition_configs", config, "sp_mm_ad_times");
        AdConfigManager2.scheduleStartWork();
        // The 200 ms idle lets the scheduled start work run and register the triggers before a
        // test sends screen events.
        idle(200);
    }

    /**
     * Five pops with a zero interval, so screen events sent back to back each open the page; after
     * three opens, 5 - 3 leaves the 2 checked below.
     */
    private static final String LOCK_CONFIG =
            "{\"lock_screen_key\":{\"max_pop_times\":5,\"has_banner\":true,\"interval_time\":0}}";

    @Before
    public void freshTaps() {
        // Zeroed so taps in this test are not measured against a time left by an earlier test.
        ClickGuard.lastClickTime = 0;
    }

    @After
    public void stopTriggers() {
        LockScreenManager lock = LockScreenManager.getInstance();
        // Each controller is unregistered before the map is cleared and started set false, so the
        // next startTriggers begins from an empty manager with no receivers still listening.
        for (PopupAdController controller : new ArrayList<>(lock.adControllers.values())) {
            controller.unregister();
        }
        lock.adControllers.clear();
        lock.started = false;
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /** The page a screen event opened, or null. */
    private String openedBy(String action) {
        app.sendBroadcast(new Intent(action));
        // 100 ms of idling lets the registered receivers run and start a page; nothing started
        // gives null.
        idle(100);
        Intent page = nextStarted();
        return page == null ? null : page.getComponent().getClassName();
    }

    private BaseLockActivity lockPageFromScreenOff() {
        startTriggers(LOCK_CONFIG);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(100);
        // setup() runs the page through create, start and resume so its views and clean logic are
        // live.
        return Robolectric.buildActivity(BaseLockActivity.class, nextStarted()).setup().get();
    }

    @Test
    public void resultPageFetchesTheServersConfigWhoseLockTriggerOpensTheLockPage() throws Exception {
        AppServer server = new AppServer().start();
        try {
            SpHelper.putString("app_server_base_url", server.getBaseUrl());
            Intent result = new Intent(app, CleanResultActivity.class).putExtra("extra_page_type", 1);
            // With no config in the server: no answer for it, no triggers, no lock page.
            Robolectric.buildActivity(CleanResultActivity.class, result).setup();
            // Waits up to 5000 ms for the config request to reach the server.
            assertNotNull(server.takeRequest("adCountLimitConfig", 5000));
            // Waiting for the loading flag to drop makes the "no triggers" checks below run after
            // the answer was handled, not before it arrived.
            waitFor(() -> !AdConfigManager2.AdCountLimitConfig.loading);
            assertFalse(LockScreenManager.getInstance().started);
            assertNull(openedBy(Intent.ACTION_SCREEN_OFF));

            // With the config now on the server, building the result page again fetches it and the
            // lock trigger starts.
            server.putConfig("adCountLimitConfig", new JSONObject(LOCK_CONFIG));
            Robolectric.buildActivity(CleanResultActivity.class, result).setup();
            waitFor(() -> LockScreenManager.getInstance().started);
            assertEquals(BaseLockActivity.class.getName(), openedBy(Intent.ACTION_SCREEN_OFF));
        } finally {
            server.stop();
        }
    }

    @Test
    public void lockTriggerOpensTheLockPageOnScreenOffUnlockAndCharger() {
        startTriggers(LOCK_CONFIG);
        assertTrue(LockScreenManager.getInstance().getAdConfig("lock_screen_key") instanceof LockScreenAdTrigger);
        assertEquals(BaseLockActivity.class.getName(), openedBy(Intent.ACTION_SCREEN_OFF));
        assertEquals(BaseLockActivity.class.getName(), openedBy(Intent.ACTION_USER_PRESENT));
        assertEquals(BaseLockActivity.class.getName(), openedBy(Intent.ACTION_POWER_CONNECTED));
        // Five allowed pops minus the three screen events above leaves 2.
        assertEquals(2, LockScreenManager.getInstance().getAdConfig("lock_screen_key").leftTimes);

        BaseLockActivity page = Robolectric.buildActivity(BaseLockActivity.class,
                new Intent(app, BaseLockActivity.class)).setup().get();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.close).performClick();
        // Closing the page sends the user to the home screen as well as finishing it.
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(page.isFinishing());
    }

    @Test
    public void lowPowerTriggerFiresAtItsLevelAndGivesUpWithNothingToShow() {
        // At most two pops, and a single low-power step at level 20 carrying the params "p20".
        startTriggers("{\"low_power_key\":{\"max_pop_times\":2,\"has_post\":true,\"show_with_activity\":false},"
                + "\"extras\":{\"low_power\":[{\"level\":20,\"params\":\"p20\"}]}}");
        LowPowerAdTask task = (LowPowerAdTask) LockScreenManager.getInstance().getAdConfig("low_power_key");
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 35).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle(100);
        // A level of 35 is not the configured 20, so the trigger leaves lastBatteryLevel at 0.
        assertEquals(0, task.lastBatteryLevel);

        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 20).putExtra(BatteryManager.EXTRA_SCALE, 100));
        idle(100);
        assertEquals(20, task.lastBatteryLevel);
        assertEquals("p20", task.extraParams);
        // Neither a page nor a direct ad: the run is given up and the slot is free again.
        assertFalse(task.locked);
        // leftTimes stays at max_pop_times because the given-up run uses up no pop.
        assertEquals(2, task.leftTimes);
        assertNull(nextStarted());
    }

    @Test
    public void lockPageCleansMemoryThroughTheProcessCleaner() throws Exception {
        // Usage access is allowed so the cleaner may list packages; 4000 MB total with 1000 MB
        // free means 3000 / 4000 = 75 % in use, the memoryRatio checked below. The installed game
        // is the package the clean should hit.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OP_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4000L * 1024 * 1024;
        memory.availMem = 1000L * 1024 * 1024;
        shadowOf(am).setMemoryInfo(memory);
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);

        BaseLockActivity page = lockPageFromScreenOff();
        assertEquals(75, page.memoryRatio);
        assertTrue(page.canClean);
        // The scan runs on the cleaner's thread; its start and end come back to the page on the main thread.
        MemoryClearLayout layout = page.memoryClearLayout;
        // Up to 100 rounds of sleep plus idle until the animator exists and has stopped, that is,
        // until the scan's end has come back to the page.
        for (int i = 0; i < 100 && (layout.animator == null || layout.animator.isRunning()); i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(View.VISIBLE, page.memoryClearLayout.speedUpButton.getVisibility());
        page.memoryClearLayout.speedUpButton.performClick();
        // The clean is done once it has stored a non-zero optimization time; polling that key
        // waits for it.
        for (int i = 0; i < 100 && SpHelper.getLong("lockscreen_optimization_time", 0L) == 0; i++) {
            Thread.sleep(10);
            idle(10);
        }
        // The shadow records the package passed to killBackgroundProcesses, so this shows the
        // installed game was the one cleaned.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(View.GONE, page.memoryClearLayout.speedUpButton.getVisibility());
        assertTrue(SpHelper.getLong("lockscreen_optimization_time", 0L) > 0);
    }

    @Test
    public void settingsPageTurnsTheLockScreenOffAndOn() {
        BaseLockActivity page = lockPageFromScreenOff();
        page.findViewById(R.id.more).performClick();
        // The "more" button starts the settings page from the lock page, so the intent is read
        // from the page's own shadow.
        Intent settingsIntent = shadowOf(page).getNextStartedActivity();
        LockScreenSettingActivity settings = Robolectric.buildActivity(LockScreenSettingActivity.class,
                settingsIntent).setup().get();
        assertTrue(LockScreenManager.getInstance().isEnabled());

        settings.switcher.performClick();
        assertFalse(LockScreenManager.getInstance().isEnabled());
        // With the lock screen off the trigger opens nothing on screen off, even though it is
        // still registered.
        assertNull(openedBy(Intent.ACTION_SCREEN_OFF));

        settings.switcher.performClick();
        assertTrue(LockScreenManager.getInstance().isEnabled());
        assertEquals(BaseLockActivity.class.getName(), openedBy(Intent.ACTION_SCREEN_OFF));
    }
}
