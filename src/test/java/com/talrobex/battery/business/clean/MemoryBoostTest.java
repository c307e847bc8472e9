/*
 * Fakes running apps through Robolectric's package manager and activity manager shadows, then
 * drives the memory boost page through a scan, a deselection and a stop, and through the empty
 * first-run case. The whitelist test crosses three screens: a click on the boost page locks an
 * app, the settings page opens the process whitelist, and removing the entry there unlocks the app
 * on the next scan. Because ProcessClearManager.instance is shared, it is reset before each test
 * so that every scan starts from a fresh engine.
 */
package com.talrobex.battery.business.clean;

import static com.talrobex.battery.business.clean.CleanTestSupport.idle;
import static com.talrobex.battery.business.clean.CleanTestSupport.started;
import static com.talrobex.battery.business.clean.CleanTestSupport.texts;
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
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.sdk.whitelist.ProcessCleanWhiteListActivity;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.clean.trash.HardwareClearSettingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppInfo;
import unnamed.ProcessClearManager;

/** Memory boost: lists the running apps, stops the selected ones; the process whitelist keeps apps. */
@RunWith(RobolectricTestRunner.class)
public class MemoryBoostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the shared activity manager. run() feeds it processes, and the first test reads
     * the package it last sent to the background.
     */
    private final ShadowActivityManager activityManager =
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE));

    @Before
    public void freshProcess() {
        // A real process starts without the boost engine; Robolectric keeps its singleton from the last test.
        ProcessClearManager.instance = null;
    }

    /**
     * Returns the first child whose collected texts contain text, or null. Callers click the
     * result directly, so a missing row fails the test with a NullPointerException.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Installs user apps and runs them, one process each, in the order given. */
    private void run(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        // Pids count up from 1000 in argument order, so "music" and "chat" get 1000 and 1001. Each
        // process lists only its own package.
        int pid = 1000;
        for (String pkg : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            // The label is the part after the last dot, e.g. "com.example.chat" gives "chat",
            // which is the text the grid shows and row() searches for.
            info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(pkg, pid++, new String[]{pkg});
            processes.add(process);
        }
        activityManager.setProcesses(processes);
    }

    private MemoryBoostActivity scan() throws Exception {
        MemoryBoostActivity page = Robolectric.buildActivity(MemoryBoostActivity.class, MemoryBoostActivity.newIntent())
                .setup().get();
        // Waits until the scan has a result and at least one app item, then idles for a second so
        // the grid has laid out its rows.
        waitFor(() -> page.scanResult != null && !page.appItems.isEmpty());
        idle(1000);
        return page;
    }

    @Test
    public void listsRunningAppsAndStopsTheSelectedOnes() throws Exception {
        run("com.example.music", "com.example.chat");
        MemoryBoostActivity page = scan();
        assertEquals(2, page.appItems.size());
        String shown = texts(page.originalGrid);
        assertTrue(shown, shown.contains("music") && shown.contains("chat"));

        // Keep the chat app running: only the music app is stopped (chat runs last, so it would be the last stopped).
        row(page.originalGrid, "chat").performClick();
        idle(100);
        // Deselecting chat leaves one of the two apps selected, so the counter reads "1".
        assertEquals("1", page.cleanableCountText.getText().toString());
        page.clearButton.performClick();
        // Both conditions are needed: finishing alone would not show which package was actually
        // sent to the background.
        waitFor(() -> page.isFinishing() && "com.example.music".equals(activityManager.getBackgroundPackage()));
        Intent next = started(CleanProcessAdActivity.class);
        // The release count passed on equals the single app that was stopped.
        assertEquals(1, next.getIntExtra("extra_boost_total_release_count", 0));
    }

    @Test
    public void firstRunGuideScanWithNothingRunningSaysSo() throws Exception {
        // An empty process list makes the scan find nothing at all.
        activityManager.setProcesses(new ArrayList<>());
        // The splash's first-run guide: its scan reports from the scanner's worker thread.
        Robolectric.buildActivity(MemoryBoostActivity.class, MemoryBoostActivity.newIntent()
                .putExtra("extra_clean_guide", true)).setup();
        // Polls, because the toast is posted only after the result arrives from the other thread.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(com.ralrobex.sdk.R.string.no_apps_running), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appKeptOnTheBoostPageStaysKeptUntilRemovedFromTheWhitelistPage() throws Exception {
        run("com.example.music", "com.example.chat");
        MemoryBoostActivity first = scan();
        row(first.originalGrid, "chat").performClick();
        idle(100);
        // A second scan reads the lock back. Only chat is locked, which locked() renders as
        // "[chat]".
        assertEquals("[chat]", locked(scan()));

        HardwareClearSettingAct settings = Robolectric.buildActivity(HardwareClearSettingAct.class).setup().get();
        // The whitelist entry on the settings page starts ProcessCleanWhiteListActivity. started()
        // fetches that intent, so the page is built exactly as the settings page asked.
        settings.findViewById(com.power.sjsdzj1sdlja.R.id.tv_process_whitelist).performClick();
        ProcessCleanWhiteListActivity whitelist = Robolectric.buildActivity(ProcessCleanWhiteListActivity.class,
                started(ProcessCleanWhiteListActivity.class)).setup().get();
        // Waits for the adapter to hold the one locked app, then idles so its row is laid out
        // before row() searches it.
        waitFor(() -> whitelist.adapter.getItemCount() == 1);
        idle(500);
        row(whitelist.recyclerView, "chat").findViewById(com.ralrobex.sdk.R.id.btn_whitelist_remove).performClick();
        // After the removal, a fresh scan shows no locked app.
        assertEquals("[]", locked(scan()));
    }

    /**
     * Collects the names of locked items in list order and renders them with List.toString, e.g.
     * "[chat]", or "[]" when none are locked.
     */
    private static String locked(MemoryBoostActivity page) {
        List<String> names = new ArrayList<>();
        for (AppInfo info : page.appItems) {
            if (info.locked) {
                names.add(info.name);
            }
        }
        return names.toString();
    }
}
