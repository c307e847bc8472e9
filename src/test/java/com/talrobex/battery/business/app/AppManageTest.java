/*
 * Exercises the app manager screens against files written to Robolectric's external storage,
 * packages and usage stats registered with the shadow services, and a local AppServer whose
 * address is stored in the app's settings. setUp grants storage, resets ClickGuard's last tap time
 * and starts a fresh server for each test, which stopServer shuts down afterwards. file(), pkg()
 * and apk() build the inputs, with apk() writing a zero-filled file of a given size that the
 * package manager then reports as the given package. names() and row() read only the RecyclerView
 * rows that are currently attached, found by a text view id.
 */
package com.talrobex.battery.business.app;

import static com.talrobex.battery.business.clean.CleanTestSupport.idle;
import static com.talrobex.battery.business.clean.CleanTestSupport.started;
import static com.talrobex.battery.business.clean.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.function.download.mgr.ApkDownloadMgr;
import com.talrobex.local.AppServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ClickGuard;
import unnamed.SpHelper;

/** App manager: APK clean, uninstall, must-have apps from the app's server. */
@RunWith(RobolectricTestRunner.class)
public class AppManageTest {
    /**
     * JUnit builds a new instance for each test, after Robolectric has created the application, so
     * these fields belong to one test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A real process starts without a remembered tap; Robolectric keeps it from the last test.
        ClickGuard.lastClickTime = 0;
        // A new server for each test, so must-have apps added in one test never show up in the
        // next.
        server = new AppServer().start();
        SpHelper.putString("app_server_base_url", server.getBaseUrl());
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    private File file(String path, int size) throws Exception {
        File file = new File(root, path);
        // Creates any missing parent folders, so nested paths such as Download/old/tool.apk work;
        // an existing file is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The content is size zero bytes, so the file length equals size, which the size
            // checks below depend on.
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Minimal package record; the label is set as nonLocalizedLabel, so the package manager
     * returns that text as the app's label.
     */
    private static PackageInfo pkg(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = "1.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        return info;
    }

    /** An APK file whose package the package manager reads as packageName. */
    private File apk(String path, int size, String packageName, String label) throws Exception {
        File file = file(path, size);
        // Registered by path, so the archive info is found only when this exact path is looked up.
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(file.getPath(), pkg(packageName, label));
        return file;
    }

    /**
     * Collects the text of each attached row that has the given view, in child order; rows without
     * it are left out.
     */
    private static List<String> names(RecyclerView list, int textId) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /**
     * Returns the first attached row whose text equals text exactly, or null, which makes a
     * chained findViewById throw.
     */
    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(textId);
            if (name != null && name.getText().toString().equals(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void apkCleanTellsInstalledFromNotInstalledAndDeletesTheSelected() throws Exception {
        // Only reader is installed, so its APK falls in the installed group, and game and tool
        // fall in the not-installed group.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.reader", "Reader"));
        File installed = apk("Download/reader.apk", 3000, "com.example.reader", "Reader");
        File game = apk("Download/game.apk", 2000, "com.example.game", "Game");
        File tool = apk("Download/old/tool.apk", 1000, "com.example.tool", "Tool");

        InstallPkgCleanActivity page = Robolectric.buildActivity(InstallPkgCleanActivity.class,
                InstallPkgCleanActivity.createIntent(app)).setup().get();
        waitFor(() -> page.scanFinished);
        // After the scan, half a second of idle lets the list lay out its rows.
        idle(500);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.recyclerView.getChildCount(); i++) {
            View row = page.recyclerView.getChildAt(i);
            // Item rows carry tv_app_name and group headers carry tv_title; both are read so the
            // headers appear in the joined list.
            TextView name = row.findViewById(R.id.tv_app_name) != null ? row.findViewById(R.id.tv_app_name)
                    : row.findViewById(R.id.tv_title);
            rows.add(name.getText().toString());
        }
        // The expected order is the installed header with count 1, Reader, the not-installed
        // header with count 2, then Game and Tool; the replace also accepts Tool listed before
        // Game.
        assertEquals(app.getString(R.string.installed_app_count, "1") + ", Reader, "
                        + app.getString(R.string.uninstalled_app_count, "2") + ", Game, Tool",
                String.join(", ", rows).replace("Tool, Game", "Game, Tool"));
        // The package of an installed app is selected from the start; the others wait for a tick.
        assertTrue(page.cleanButton.isEnabled());
        // Ticking Game selects it as well, so Reader (3000 bytes) and Game (2000 bytes) are
        // deleted and Tool stays: count 2, size 5000.
        row(page.recyclerView, R.id.tv_app_name, "Game").findViewById(R.id.pkg_checkbox).performClick();
        idle(100);

        page.cleanButton.performClick();
        // The clean ends with the page finishing and CleanProcessAdActivity started with the
        // delete count and total size.
        waitFor(page::isFinishing);
        assertFalse(installed.exists());
        assertFalse(game.exists());
        assertTrue(tool.exists());
        Intent result = started(CleanProcessAdActivity.class);
        assertEquals(2, result.getIntExtra("extra_install_pkg_delete_count", 0));
        assertEquals(5000, result.getLongExtra("extra_install_pkg_delete_size", 0));
    }

    @Test
    public void appManagerOpensUninstallAndApkClean() {
        AppManageActivity page = Robolectric.buildActivity(AppManageActivity.class, AppManageActivity.createIntent())
                .setup().get();
        idle(500);
        page.findViewById(R.id.item_app_uninstall).performClick();
        assertNotNull(started(AppUninstallActivity.class));
        idle(600);
        page.findViewById(R.id.item_apk_manage).performClick();
        assertNotNull(started(InstallPkgCleanActivity.class));
    }

    @Test
    public void uninstallSortsByDateLaunchTimeAndSizeAndOpensTheSystemUninstall() throws Exception {
        long now = System.currentTimeMillis();
        // Milliseconds in one day.
        long day = 24L * 3600 * 1000;
        String[][] apps = {{"com.example.old", "Old", "3000"}, {"com.example.mid", "Mid", "1000"},
                {"com.example.new", "New", "2000"}};
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        for (int i = 0; i < apps.length; i++) {
            PackageInfo info = pkg(apps[i][0], apps[i][1]);
            // Install times are Old 30 days ago, Mid 20 and New 10, so newest first gives New,
            // Mid, Old.
            info.firstInstallTime = now - (30 - i * 10) * day;
            // Each app's sourceDir points at a file of its size, Old 3000, Mid 1000 and New 2000
            // bytes, so largest first gives Old, New, Mid.
            info.applicationInfo.sourceDir = file("apps/" + apps[i][1] + ".apk", Integer.parseInt(apps[i][2])).getPath();
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // Last used: New long ago, Old yesterday, Mid today.
        long[] lastUsed = {now - day, now - 3600_000, now - 20 * day};
        for (int i = 0; i < apps.length; i++) {
            // Every entry has the same first and last time stamps, so only lastTimeUsed differs
            // between the apps.
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(apps[i][0]).setFirstTimeStamp(now - 25 * day).setLastTimeStamp(now - 60_000)
                    .setLastTimeUsed(lastUsed[i]).build());
        }

        AppUninstallActivity page = Robolectric.buildActivity(AppUninstallActivity.class, AppUninstallActivity.createIntent())
                .setup().get();
        // Exactly three apps must be loaded, the ones installed above.
        waitFor(() -> page.apps.size() == 3);
        idle(500);
        assertEquals("[New, Mid, Old]", names(page.recyclerView, R.id.tv_app_name).toString());
        // Launch order puts the app unused longest first: New (20 days), Old (1 day), Mid (1
        // hour).
        page.findViewById(R.id.tv_sort_launch).performClick();
        idle(500);
        assertEquals("[New, Old, Mid]", names(page.recyclerView, R.id.tv_app_name).toString());
        // Size order, largest first.
        page.findViewById(R.id.tv_sort_size).performClick();
        idle(500);
        assertEquals("[Old, New, Mid]", names(page.recyclerView, R.id.tv_app_name).toString());

        row(page.recyclerView, R.id.tv_app_name, "New").findViewById(R.id.btn_action).performClick();
        // Skips any other activities that were started until the first ACTION_DELETE intent, whose
        // data names the package to remove.
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        while (uninstall != null && !Intent.ACTION_DELETE.equals(uninstall.getAction())) {
            uninstall = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(uninstall);
        assertEquals("package:com.example.new", uninstall.getDataString());
    }

    @Test
    public void mustHaveAppsComeFromTheAppServerAndStartADownload() throws Exception {
        // Maps is installed and Reader is not; the app server lists both as must-have apps, with
        // download URLs on the same server.
        shadowOf(app.getPackageManager()).installPackage(pkg("com.example.maps", "Maps"));
        server.addNecessaryApp("com.example.maps", "Maps", server.getBaseUrl() + "apk/maps.apk");
        server.addNecessaryApp("com.example.reader", "Reader", server.getBaseUrl() + "apk/reader.apk");

        AppNecessaryActivity page = Robolectric.buildActivity(AppNecessaryActivity.class,
                AppNecessaryActivity.createIntent()).setup().get();
        waitFor(() -> !page.adapter.data.isEmpty());
        idle(500);
        // An app that is already installed is not offered.
        assertEquals("[Must-have, Reader]", names(page.recyclerView, R.id.tv_app_name).toString());

        row(page.recyclerView, R.id.tv_app_name, "Reader").findViewById(R.id.btn_action).performClick();
        // The confirmation dialog's positive button starts the download.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // DownloadManager must hold exactly one request, for Reader's URL; try-with-resources
        // closes the cursor.
        try (Cursor cursor = downloads.query(new DownloadManager.Query())) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals(server.getBaseUrl() + "apk/reader.apk",
                    cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
        }
        // ApkDownloadMgr's first task carries Reader's package, tying the download to the row that
        // was tapped.
        assertEquals("com.example.reader", ApkDownloadMgr.getInstance().taskList.get(0).packageName);
    }
}
