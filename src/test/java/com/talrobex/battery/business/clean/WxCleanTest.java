/*
 * The first test writes files into an account folder under tencent/MicroMsg and into a package
 * cache under Android/data. It reaches the clean page through the permission page, then checks the
 * category sizes, the detail tabs, and which checked categories are deleted. The second test opens
 * the trash page without storage permission and follows it through the permission page, which
 * requests the permission and, once it is granted, reopens the trash page with a flag.
 */
package com.talrobex.battery.business.clean;

import static com.talrobex.battery.business.clean.CleanTestSupport.idle;
import static com.talrobex.battery.business.clean.CleanTestSupport.started;
import static com.talrobex.battery.business.clean.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ralrobex.sdk.R;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.AppContext2;

/** WeChat/QQ clean and the storage-permission page in front of the clean pages. */
@RunWith(RobolectricTestRunner.class)
public class WxCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    private File file(String path, int size) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * Returns the position of the first laid-out child whose tv_title equals title exactly, or -1.
     * The result serves as both child index and flat position, so the list must be shown and idle
     * before this is called.
     */
    private static int group(ExpandableListView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_title);
            if (text != null && text.getText().toString().equals(title)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void scansWeixinAndQqFoldersShowsDetailsAndDeletesTheCheckedKinds() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One account folder holds the cache, temp, sns and image2 subfolders. The sizes are
        // chosen so that each category's total can be told apart.
        String account = "tencent/MicroMsg/0123456789abcdef0123456789abcdef/";
        File wxCache = file(account + "cache/a.dat", 1000);
        File wxTemp = file(account + "temp/b.dat", 300);
        File qqCache = file("Android/data/com.tencent.mobileqq/cache/c.dat", 700);
        File moments = file(account + "sns/d.dat", 500);
        File photo = file(account + "image2/e.jpg", 4000);

        // Storage is already granted, so the permission page is expected to start WxCleanActivity
        // at once. started() picks up that intent.
        Robolectric.buildActivity(ApplyPermissionActivity.class, WxCleanActivity.newPermissionIntent()).setup();
        WxCleanActivity page = Robolectric.buildActivity(WxCleanActivity.class, started(WxCleanActivity.class))
                .setup().get();
        waitFor(() -> page.scanFinished);
        idle(500);
        ExpandableListView list = page.listView;
        int cache = group(list, page.getString(R.string.wx_category_cache));
        View cacheRow = list.getChildAt(cache);
        // The cache category adds up three folders: 1000 (cache) + 300 (temp) + 700 (the mobileqq
        // cache) = 2000.
        assertEquals(AppContext2.formatSize(2000, false), ((TextView) cacheRow.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(group(list, page.getString(R.string.wx_category_image)) >= 0);

        // Clicking the cache group opens the detail page with three tabs. The third tab's text
        // must include the 700-byte size formatted with the true flag.
        list.performItemClick(cacheRow, cache, cache);
        Intent details = started(SpecialCleanDetailTabActivity.class);
        SpecialCleanDetailTabActivity tabs = Robolectric.buildActivity(SpecialCleanDetailTabActivity.class, details)
                .setup().get();
        assertEquals(3, tabs.tabLayout.getTabCount());
        tabs.tabLayout.getTabAt(2).select();
        assertTrue(tabs.detailView.getText().toString(), tabs.detailView.getText().toString()
                .contains(AppContext2.formatSize(700, true)));

        // Moments (checked by default) are kept; photos (unchecked) are cleaned.
        list.getChildAt(group(list, page.getString(R.string.wx_category_sns))).findViewById(R.id.trash_checkbox).performClick();
        list.getChildAt(group(list, page.getString(R.string.wx_category_image))).findViewById(R.id.trash_checkbox).performClick();
        page.cleanButton.performClick();
        waitFor(page::isFinishing);
        assertFalse(wxCache.exists());
        assertFalse(wxTemp.exists());
        assertFalse(qqCache.exists());
        assertFalse(photo.exists());
        assertTrue(moments.exists());
        Intent next = started(CleanProcessAdActivity.class);
        // 2000 of cache plus the 4000-byte photo gives 6000. The 500-byte moments file stays and
        // is not counted.
        assertEquals(6000, next.getLongExtra("extra_trash_size", 0));
    }

    @Test
    public void storagePermissionPageAsksThenOpensThePageThatNeedsIt() {
        // No permission is granted in this test, so the trash page finishes at once and starts the
        // permission page.
        TrashCleanActivity trash = Robolectric.buildActivity(TrashCleanActivity.class, TrashCleanActivity.newIntent())
                .setup().get();
        assertTrue(trash.isFinishing());
        Intent askIntent = started(ApplyPermissionActivity.class);
        ApplyPermissionActivity ask = Robolectric.buildActivity(ApplyPermissionActivity.class, askIntent).setup().get();
        assertFalse(ask.isFinishing());

        ask.findViewById(com.power.sjsdzj1sdlja.R.id.btn_grant_permission).performClick();
        // The grant button must request the write permission as the second entry of the requested
        // array.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(ask).getLastRequestedPermission()
                .requestedPermissions[1]);
        // The test grants both permissions itself, then replays the recorded request with two
        // grants, as the system would deliver them.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ask.onRequestPermissionsResult(shadowOf(ask).getLastRequestedPermission().requestCode,
                shadowOf(ask).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent next = started(TrashCleanActivity.class);
        // The reopened trash page carries extra_key_jump set to true, and with storage now granted
        // it stays open.
        assertTrue(next.getBooleanExtra("extra_key_jump", false));
        assertTrue(ask.isFinishing());
        TrashCleanActivity again = Robolectric.buildActivity(TrashCleanActivity.class, next).setup().get();
        assertFalse(again.isFinishing());
    }
}
