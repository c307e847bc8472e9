/*
 * Writes a 30 MB file into an app cache folder on emulated external storage, opens the deep-clear
 * page and follows its state from SCAN through SCAN_RESULT and OPTIMIZING to OPTIMIZE_DONE. The
 * number shown while the scan runs must be smaller than the final size. The clear must delete the
 * file, and the next page must receive the exact byte count as an extra.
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
import android.os.Environment;
import android.view.View;

import com.ralrobex.sdk.deep.BaseDeepClearUIActivity.ClearState;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Deep clean: counts up the cache found, optimises (empties the caches) and reaches its done state. */
@RunWith(RobolectricTestRunner.class)
public class DeepCleanTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void scanThenOptimiseEmptiesTheCachesAndEndsDone() throws Exception {
        // The permission is granted first, so the file writes and the page set up below both run
        // with storage access in place.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File cache = new File(Environment.getExternalStorageDirectory(), "Android/data/com.example.news/cache/feed.bin");
        cache.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cache)) {
            // 30 * 1024 * 1024 = 31,457,280 zero bytes. The page must show this as "30.0" with
            // unit "MB" and pass exactly this number on.
            out.write(new byte[30 * 1024 * 1024]);
        }

        DeepClearActivity page = Robolectric.buildActivity(DeepClearActivity.class, DeepClearActivity.newIntent())
                .setup().get();
        assertEquals(ClearState.SCAN, page.clearState);
        // Reads the counter while the scan is still running. After 300 ms it must be a whole
        // number that Integer.parseInt accepts and that is below 30, so the size counts up rather
        // than jumping to the result.
        idle(300);
        String counting = page.trashSizeText.getText().toString();
        waitFor(() -> page.clearState == ClearState.SCAN_RESULT);
        assertEquals("30.0", page.trashSizeText.getText().toString());
        assertEquals("MB", page.unitText.getText().toString());
        assertTrue(counting, Integer.parseInt(counting) < 30);

        // The click on the scan result switches to OPTIMIZING synchronously, so the state and the
        // progress view are checked before any wait.
        page.actionButton.performClick();
        assertEquals(ClearState.OPTIMIZING, page.clearState);
        assertEquals(View.VISIBLE, page.optimizeStateView.getVisibility());
        // The page finishes itself after the optimise. Only after that are the done state and the
        // missing file checked.
        waitFor(page::isFinishing);
        assertEquals(ClearState.OPTIMIZE_DONE, page.clearState);
        assertFalse(cache.exists());
        Intent next = started(CleanProcessAdActivity.class);
        // The 30L keeps the product in long arithmetic, matching the long read by getLongExtra.
        assertEquals(30L * 1024 * 1024, next.getLongExtra("extra_deep_clean_trash_size", 0));
    }
}
