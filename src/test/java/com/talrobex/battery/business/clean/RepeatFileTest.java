/*
 * Writes four 4096-byte files to emulated storage and runs the duplicate-file page over them.
 * Three of the files have identical content in different folders with different modification
 * times; the fourth has the same size but other content. The test checks that only the identical
 * three form a group, that the default selection can be changed through a row's checkbox, and that
 * confirming the clean deletes exactly the selected copy.
 */
package com.talrobex.battery.business.clean;

import static com.talrobex.battery.business.clean.CleanTestSupport.idle;
import static com.talrobex.battery.business.clean.CleanTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.ralrobex.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/** Duplicate files: real copies are grouped by content, the selected copies are deleted. */
@RunWith(RobolectricTestRunner.class)
public class RepeatFileTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final File root = Environment.getExternalStorageDirectory();

    /**
     * Each file is 4096 bytes of one repeated value, so fill alone decides whether two files have
     * equal content. modified sets the timestamp that makes one copy the oldest.
     */
    private File file(String path, byte fill, long modified) throws Exception {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        byte[] data = new byte[4096];
        Arrays.fill(data, fill);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Matches rows by the text of their path view. Children without that view are skipped instead
     * of failing.
     */
    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView path = child.findViewById(R.id.repeat_item_path);
            if (path != null && path.getText().toString().contains(text)) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void copiesAreGroupedByContentAndTheSelectedCopyIsDeleted() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File original = file("DCIM/beach.jpg", (byte) 1, 1_000_000_000L);
        File copy = file("Download/beach.jpg", (byte) 1, 2_000_000_000L);
        File kept = file("Pictures/beach.jpg", (byte) 1, 3_000_000_000L);
        // This file has the same length as the photos but is filled with 2, so grouping by size
        // alone would wrongly pull it into the group.
        File sameSizeOnly = file("Music/song.mp3", (byte) 2, 1_000_000_000L);

        RepeatFileActivity page = Robolectric.buildActivity(RepeatFileActivity.class, RepeatFileActivity.newIntent())
                .setup().get();
        // Waits for the first page fragment to exist, then idles so the list inside it has its
        // rows.
        waitFor(() -> !page.pageFragments.isEmpty());
        idle(1000);
        assertEquals(1, page.repeatLogic.repeatFileGroups.size());
        RepeatFileGroup group = page.repeatLogic.repeatFileGroups.get(0);
        assertEquals(3, group.repeatFileList.size());
        // The recommendation is every copy but the oldest.
        assertEquals(2, page.repeatLogic.clearStats.selectedCount);

        ViewGroup list = page.pageFragments.get(0).getView().findViewById(R.id.repeat_list);
        // Unchecking the newest copy drops the selection from 2 to 1, which leaves only the
        // Download copy to delete.
        row(list, "Pictures").findViewById(R.id.repeat_item_checkbox).performClick();
        idle(100);
        assertEquals(1, page.repeatLogic.clearStats.selectedCount);

        page.cleanButton.performClick();
        // The clean asks for confirmation first, and the positive button of the latest dialog
        // confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(page::isFinishing);
        // The oldest copy and the unchecked copy survive, and the file with different content is
        // never touched.
        assertTrue(original.exists());
        assertFalse(copy.exists());
        assertTrue(kept.exists());
        assertTrue(sameSizeOnly.exists());
    }
}
