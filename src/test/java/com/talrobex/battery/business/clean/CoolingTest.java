/*
 * A CPU cooling test: it installs two packages, reports them as running processes, and builds the
 * cooling page. It waits for the scan, then checks that the count left falls from 2 to 0 as the
 * page stops each app. Finally it checks the ad page intent, which carries the number of hot apps
 * and the result page to show next.
 */
package com.talrobex.battery.business.clean;

import static com.talrobex.battery.business.clean.CleanTestSupport.idle;
import static com.talrobex.battery.business.clean.CleanTestSupport.started;
import static com.talrobex.battery.business.clean.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CoolingResultAnimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.List;

/** CPU cooling: finds the hot (running) apps, stops them while the snow page counts them down, then the cooling result. */
@RunWith(RobolectricTestRunner.class)
public class CoolingTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept as a field so the test can set the running processes and read which package was
     * stopped.
     */
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

    @Test
    public void hotAppsAreStoppedAndCountedDownToTheCoolingResult() throws Exception {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Each package is installed and also listed as a running process; pids 2000 and 2001 come
        // from the list size before each add.
        for (String pkg : new String[]{"com.example.game", "com.example.video"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
            processes.add(new ActivityManager.RunningAppProcessInfo(pkg, 2000 + processes.size(), new String[]{pkg}));
        }
        activityManager.setProcesses(processes);

        CoolingDownActivity page = Robolectric.buildActivity(CoolingDownActivity.class, CoolingDownActivity.newIntent())
                .setup().get();
        // The process scan finishes off the main thread, so the count is read only after scanDone
        // is set.
        waitFor(() -> page.scanDone);
        // Both running apps are counted as hot.
        assertEquals("2", page.leftNumText.getText().toString());
        // After 4 s of looper time the count has dropped by one.
        idle(4000);
        assertEquals("1", page.leftNumText.getText().toString());
        // The page finishes by itself once the countdown ends.
        waitFor(page::isFinishing);
        assertEquals("0", page.leftNumText.getText().toString());
        // The shadow keeps only the last package passed to killBackgroundProcesses, so the video
        // app was the last one stopped.
        assertEquals("com.example.video", activityManager.getBackgroundPackage());
        Intent next = started(CleanProcessAdActivity.class);
        // The hot count of 2 is passed on, with −1 meaning the extra is missing.
        assertEquals(2, next.getIntExtra("extra_hot_count", -1));
        assertEquals(CoolingResultAnimActivity.class.getName(), next.getStringExtra("extra_next_page_name"));
    }
}
