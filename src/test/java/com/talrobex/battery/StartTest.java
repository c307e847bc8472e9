package com.talrobex.battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.clean.MemoryBoostActivity;
import com.talrobex.battery.business.local.LocalPushReceiver;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.battery.home.page.HomeFragment;
import com.talrobex.battery.home.page.HotVideoFragment;
import com.talrobex.battery.home.page.SettingsFragment;
import com.talrobex.battery.home.page.ToolBoxFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import unnamed.AppInfoUtils;
import unnamed.EventBus;
import unnamed.SpHelper;

/** The start as the manifest runs it: the Application, the splash with its privacy dialog, then the home tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void privacyDialogHoldsTheStartUntilAgreedThenTheSplashOpensMain() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        View agree = splash.findViewById(R.id.privacy_yes);
        assertNotNull(agree);
        idle(5000);
        assertNull(shadowOf(splash).getNextStartedActivity());

        agree.performClick();
        assertEquals(1, SpHelper.getInt("sp_accept_lds_privacy_code", 0, "app") >= 1 ? 1 : 0);
        idle(2500);
        // First run: MainActivity with the memory boost guide on top of it.
        java.util.Set<String> started = new java.util.HashSet<>();
        for (Intent next; (next = shadowOf(splash).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(MainActivity.class.getName()));
        assertTrue(started.toString(), started.contains(MemoryBoostActivity.class.getName()));
        assertTrue(splash.isFinishing());
        // The start-up sets the first local push alarm.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) splash.getSystemService(Context.ALARM_SERVICE))
                .peekNextScheduledAlarm();
        assertEquals(LocalPushReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void splashWithTheWallpaperFeatureOnButNoChooserToOpenStillLeaves() {
        // Robolectric's wallpaper size is 0, so the chooser is not opened.
        AppInfoUtils.getInstance().wallpaperEnabled = true;
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            splash.findViewById(R.id.privacy_yes).performClick();
            idle(10000);
            assertTrue(splash.isFinishing());
        } finally {
            AppInfoUtils.getInstance().wallpaperEnabled = false;
        }
    }

    @Test
    public void eachTabShowsItsPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                MainActivity.createTabIntent(0)).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.tab_view_pager);
        int[] tabs = {R.id.selector_home, R.id.selector_video, R.id.selector_toolbox, R.id.selector_setting};
        Class<?>[] pages = {HomeFragment.class, HotVideoFragment.class, ToolBoxFragment.class, SettingsFragment.class};
        for (int i = tabs.length - 1; i >= 0; i--) {
            idle(1000);
            main.findViewById(tabs[i]).performClick();
            idle(100);
            assertEquals(i, pager.getCurrentItem());
            boolean shown = false;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                shown |= pages[i].isInstance(f) && f.isVisible();
            }
            assertTrue(pages[i].getSimpleName(), shown);
        }
        controller.pause().stop().destroy();
        assertTrue(EventBus.subscribers.stream().noneMatch(ref -> ref.get() == main));
    }
}
