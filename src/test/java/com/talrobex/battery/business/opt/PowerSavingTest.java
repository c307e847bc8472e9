/*
 * Runs one-tap power saving end to end on the Robolectric main looper. An installed package gives
 * the scan one app to find, and the optimize tap stops it. The test then builds each page from the
 * intent the previous page started, until it reaches the clean result list. The open helper checks
 * each intent's target before building the page. idle advances the paused looper so that posted
 * work and delays run.
 */
package com.talrobex.battery.business.opt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CleanResultActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import unnamed.SpHelper;

/** One-tap power saving: it stops the apps running in the background and ends in the power-saving result. */
@RunWith(RobolectricTestRunner.class)
public class PowerSavingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Asserting the component first makes a wrong hop fail at the page that started it rather than
     * at some later, unrelated check.
     */
    private static <T extends Activity> T open(Class<T> page, Intent intent) {
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void powerSavingStopsTheBackgroundAppsAndEndsInThePowerSavingResult() throws Exception {
        // Storing the current time as the last splash keeps an interstitial splash from becoming
        // the next started activity of any page here.
        SpHelper.putLong("last_interstitial_splash_epoch", System.currentTimeMillis());
        // One package with its own ApplicationInfo is what the scan finds, which is why the
        // expected text is built with a count of 1.
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        shadowOf(app.getPackageManager()).installPackage(game);

        PowerSavingActivity saving = open(PowerSavingActivity.class, PowerSavingActivity.createIntent());
        // At most 100 rounds run. In each, the real 10 ms sleep lets any work on other threads
        // move on, and idle then runs what that work posted to the main looper. The loop ends once
        // scanned is set.
        for (int i = 0; i < 100 && !saving.scanned; i++) {
            Thread.sleep(10);
            idle(10);
        }
        assertEquals(app.getString(R.string.opt_apps_found, 1), saving.stateText.getText().toString());
        saving.optButton.performClick();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        Intent adStep = null;
        for (int i = 0; i < 100 && adStep == null; i++) {
            Thread.sleep(10);
            idle(10);
            adStep = shadowOf(saving).getNextStartedActivity();
        }
        // Robolectric's ActivityManager shadow keeps the package last passed to
        // killBackgroundProcesses, so this shows the installed app was the one stopped.
        assertEquals("com.example.game", shadowOf(am).getBackgroundPackage());
        assertEquals(Activity.RESULT_OK, shadowOf(saving).getResultCode());
        assertTrue(saving.isFinishing());

        CleanProcessAdActivity ad = open(CleanProcessAdActivity.class, adStep);
        CommonResultAnimActivity anim = open(CommonResultAnimActivity.class, shadowOf(ad).getNextStartedActivity());
        assertEquals(app.getString(R.string.common_result_battery_optimized), anim.trashCleanedText.getText().toString());
        anim.completeButton.performClick();
        CleanProcessAdActivity ad2 = open(CleanProcessAdActivity.class, shadowOf(anim).getNextStartedActivity());
        CleanResultActivity result = open(CleanResultActivity.class, shadowOf(ad2).getNextStartedActivity());
        assertEquals(13, result.pageType);
        assertEquals(app.getString(R.string.common_result_battery_optimized),
                result.resultController.descView.getText().toString());
    }
}
