/*
 * Drives ApkDownloadMgr, the download centre and the install receivers against Robolectric's
 * DownloadManager shadow. download() enqueues an offered app and keeps the returned id. request()
 * reaches the recorded request to set its status and byte counts, and finish() writes the file and
 * registers archive info so the file reads as that package. The first test checks the list rows,
 * the progress refresh and the installer opened by the action button. The second follows a
 * completed download through the completion broadcast, the install reminder and the package-added
 * record. installer() drains started activities, so its calls also serve to empty the queue.
 */
package com.talrobex.battery.business.download;

import static com.talrobex.battery.business.clean.CleanTestSupport.idle;
import static com.talrobex.battery.business.clean.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.home.MainActivity;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;

import unnamed.AdItemInfo;
import unnamed.PageType;

/** Download centre and the install receivers: downloads started by the app, installed when complete. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The download manager whose shadow records every enqueued request. request() reads the
     * requests back by id.
     */
    private final DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);

    @Before
    public void setUp() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // FileProvider keeps the storage folders it saw first; each Robolectric test has other folders, a phone one set.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is opened by reflection and read with a null
        // target. Clearing the map makes the next URI lookup use this test's storage folders.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The next installer the app opened, or null; other started activities are passed over. */
    private Intent installer() {
        // Each getNextStartedActivity call removes the intent from the queue, so non-installer
        // intents are dropped for good. The match is on the package archive MIME type.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if ("application/vnd.android.package-archive".equals(next.getType())) {
                return next;
            }
        }
        return null;
    }

    /**
     * Starts the download of an offered app, as the must-have page does. The file goes to the shared Download folder:
     * Robolectric keeps the app's external files folder outside the external storage, where a phone has it.
     */
    private AdItemInfo download(String packageName, String name) {
        // The shadowed download manager only records the request, so the loopback URL is never
        // fetched.
        AdItemInfo info = new AdItemInfo("1", packageName, "http://127.0.0.1:9/" + packageName + ".apk", PageType.ZJBB);
        info.appName = name;
        info.apkPath = new File(Environment.getExternalStorageDirectory(), "Download/" + packageName + ".apk").getPath();
        // The manager returns the download id as a long. It is kept as a string in info.id and
        // parsed back by request() and by the completion broadcast.
        info.id = String.valueOf(ApkDownloadMgr.getInstance().download(info, true));
        return info;
    }

    /** The downloaded file is there and holds the app's package. */
    private void finish(AdItemInfo info) throws Exception {
        File file = new File(info.apkPath);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 2048 zero bytes are not a real archive. setPackageArchiveInfo below maps the path to
            // the fake PackageInfo for archive lookups.
            out.write(new byte[2048]);
        }
        PackageInfo archive = new PackageInfo();
        archive.packageName = info.packageName;
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(info.apkPath, archive);
    }

    private ShadowDownloadManager.ShadowRequest request(AdItemInfo info) {
        // getRequest gives the recorded request for this id, and the outer shadowOf exposes the
        // setters for status and sizes.
        return shadowOf(shadowOf(downloads).getRequest(Long.parseLong(info.id)));
    }

    /**
     * Unlike the other row helpers, this one expects every child to have a tv_download_title view.
     * It returns null when no title matches.
     */
    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_download_title);
            if (text.getText().toString().equals(title)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void downloadCentreListsTheDownloadsWithTheirState() throws Exception {
        AdItemInfo reader = download("com.example.reader", "Reader");
        AdItemInfo maps = download("com.example.maps", "Maps");
        // Reader is running at 400 of 1000 bytes, the 40 percent the status text expects. Maps is
        // successful, and finish() puts its file in place.
        request(reader).setStatus(DownloadManager.STATUS_RUNNING);
        request(reader).setTotalSize(1000);
        request(reader).setBytesSoFar(400);
        request(maps).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        finish(maps);

        AppDownloadActivity page = Robolectric.buildActivity(AppDownloadActivity.class,
                new Intent(app, AppDownloadActivity.class)).setup().get();
        idle(500);
        assertEquals(2, page.listView.getAdapter().getItemCount());
        TextView readerState = row(page.listView, "Reader").findViewById(R.id.tv_download_status);
        assertEquals(page.getString(R.string.download_status_running, 40), readerState.getText().toString());
        // A running download shows no action button.
        assertEquals(View.GONE, row(page.listView, "Reader").findViewById(R.id.btn_download_action).getVisibility());

        // The list follows the download manager while shown.
        request(reader).setBytesSoFar(900);
        idle(1500);
        assertEquals(page.getString(R.string.download_status_running, 90),
                ((TextView) row(page.listView, "Reader").findViewById(R.id.tv_download_status)).getText().toString());

        // Empties the started-activity queue, so the next installer() call can only find the
        // installer opened by this click.
        installer();
        row(page.listView, "Maps").findViewById(R.id.btn_download_action).performClick();
        Intent install = installer();
        assertNotNull(install);
        // The data URI must end with the file name built in download().
        assertTrue(install.getData().toString(), install.getData().toString().endsWith("com.example.maps.apk"));
    }

    @Test
    public void completedDownloadIsInstalledAndTheInstallIsRecorded() throws Exception {
        // The home screen registers the install receivers.
        Robolectric.buildActivity(MainActivity.class, MainActivity.createTabIntent(0)).setup();
        // Idles so the home screen finishes setting up before downloads begin.
        idle(1000);
        AdItemInfo reader = download("com.example.reader", "Reader");
        finish(reader);
        // Drops any activities started so far, so the installer checked below must come from the
        // completion broadcast.
        installer();

        // The broadcast carries the same id the download manager returned, parsed back from
        // info.id.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, Long.parseLong(reader.id)));
        idle(100);
        assertNotNull(installer());

        // Not installed yet: the install reminder opens the installer again.
        app.sendBroadcast(new Intent("install_alarm_action_code"));
        // Peeks rather than takes, so the installer() call below can still consume the started
        // intent.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertNotNull(installer());

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.reader";
        // The package is installed in the shadow before the broadcast, so the receiver finds it
        // already present.
        shadowOf(app.getPackageManager()).installPackage(installed);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.reader")));
        idle(100);
        boolean recorded = false;
        // The install record is searched in the log under the "statistics" tag. Any item that
        // contains the key is enough.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("statistics")) {
            recorded |= item.msg.contains("suc_inst_com.example.reader");
        }
        assertTrue(recorded);

        app.sendBroadcast(new Intent("install_alarm_action_code"));
        // After the install the reminder must not open the installer again. The sleep gives work
        // off the main thread time to run, and the idle drains the main looper before the queue is
        // checked.
        Thread.sleep(200);
        idle(100);
        assertNull(installer());
    }
}
