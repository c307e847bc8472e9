/*
 * Builds a small storage tree on emulated storage and runs the trash clean page against it. The
 * first test mixes the cache of an installed package, the data of a package that is not installed,
 * a log and a photo. It checks the listed sizes, which files are deleted, the size passed to the
 * result page, and that a repeat scan ends at once. The second test whitelists one log from the
 * result list and checks that it stays out of this scan and later ones. It then removes the entry
 * on the whitelist page, reached through the settings page, and checks that the log is counted
 * again.
 */
package com.talrobex.battery.business.clean;

import static com.talrobex.battery.business.clean.CleanTestSupport.idle;
import static com.talrobex.battery.business.clean.CleanTestSupport.started;
import static com.talrobex.battery.business.clean.CleanTestSupport.texts;
import static com.talrobex.battery.business.clean.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.sdk.whitelist.TrashWhiteListActivity;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.clean.trash.HardwareClearSettingAct;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.SdkHelper;

/** Trash clean: scans a storage tree made here, lists the junk by category with sizes, deletes it, then the result. */
@RunWith(RobolectricTestRunner.class)
public class TrashCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void grantStorage() {
        // Read and write are both granted before every test. WxCleanTest shows that without them
        // the page finishes and opens the permission page instead of scanning.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private File file(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Only the package name is set, which is enough for com.example.game to be installed while
     * com.gone.app is not.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private TrashCleanActivity scan() throws Exception {
        TrashCleanActivity page = Robolectric.buildActivity(TrashCleanActivity.class, TrashCleanActivity.newIntent())
                .setup().get();
        // Polls scanFinished, then idles for a second so the list is filled before callers read
        // it.
        waitFor(() -> page.scanFinished);
        idle(1000);
        return page;
    }

    /**
     * Returns the first child whose collected texts contain text, or null when none does.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void scanListsJunkByCategoryAndCleanDeletesIt() throws Exception {
        install("com.example.game");
        File cache = file("Android/data/com.example.game/cache/img.bin", 3000);
        File residue = file("Android/data/com.gone.app/files/data.bin", 5000);
        File log = file("Tools/logs/run.log", 700);
        // The photo is the control: it must survive the clean and stays out of the total.
        File photo = file("DCIM/photo.jpg", 900);

        TrashCleanActivity page = scan();
        String shown = texts(page.listView);
        // The cache category's title and its formatted 3000-byte size must appear next to each
        // other in the texts() output, joined by "|".
        assertTrue(shown, shown.contains(page.getString(com.power.sjsdzj1sdlja.R.string.trash_category_cache) + "|"
                + SdkHelper.formatSizeText(3000)));
        assertTrue(shown, shown.contains(SdkHelper.formatSizeText(5000)));
        assertTrue(shown, shown.contains(SdkHelper.formatSizeText(700)));
        // 3000 + 5000 + 700 = 8700: the cache, the leftover data and the log are selected, and the
        // 900-byte photo is not.
        assertEquals(8700, page.resultInfo.selectedSize);

        page.cleanButton.performClick();
        waitFor(() -> page.isFinishing());
        assertFalse(cache.exists());
        // The cache file is deleted but its folder stays, while the log's whole folder is removed.
        assertTrue(cache.getParentFile().exists());
        assertFalse(residue.exists());
        assertFalse(log.getParentFile().exists());
        assertTrue(photo.exists());
        Intent next = started(CleanProcessAdActivity.class);
        assertEquals(8700, next.getLongExtra("extra_trash_size", 0));

        // The clean took the log folder it emptied, so a second scan finds nothing and the result comes.
        TrashCleanActivity again = scan();
        assertTrue(again.isFinishing());
        // The -1 default tells a missing extra apart from the expected 0 bytes.
        assertEquals(0, started(CleanProcessAdActivity.class).getLongExtra("extra_trash_size", -1));
    }

    @Test
    public void entryPutOnTheWhitelistIsSkippedUntilRemovedFromTheWhitelistPage() throws Exception {
        file("Tools/logs/run.log", 700);
        file("Tools/logs/keep.log", 400);
        TrashCleanActivity page = scan();
        // Expands the "other" category so its entries become rows. Clicking keep.log then opens a
        // dialog whose positive button puts it on the whitelist.
        row(page.listView, page.getString(com.power.sjsdzj1sdlja.R.string.trash_category_other)).performClick();
        idle(500);
        row(page.listView, "keep.log").performClick();
        idle(100);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(500);
        // Before the whitelisting the logs total 700 + 400 = 1100. With keep.log skipped, only
        // run.log's 700 remains, both on this page and in a new scan.
        assertEquals(700, page.resultInfo.size);
        assertEquals(700, scan().resultInfo.size);

        HardwareClearSettingAct settings = Robolectric.buildActivity(HardwareClearSettingAct.class).setup().get();
        settings.findViewById(com.power.sjsdzj1sdlja.R.id.tv_trash_whitelist).performClick();
        Intent open = started(TrashWhiteListActivity.class);
        // Built from the intent the settings page started, so the whitelist page opens as it would
        // from that click.
        TrashWhiteListActivity whitelist = Robolectric.buildActivity(TrashWhiteListActivity.class, open).setup().get();
        idle(500);
        View entry = row(whitelist.recyclerView, "keep.log");
        assertNotNull(entry);
        entry.findViewById(com.ralrobex.sdk.R.id.btn_whitelist_remove).performClick();
        idle(500);
        assertEquals(0, whitelist.recyclerView.getAdapter().getItemCount());
        // With the entry removed, the new scan counts both logs again: 700 + 400 = 1100.
        assertEquals(1100, scan().resultInfo.size);
    }
}
