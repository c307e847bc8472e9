/*
 * Duplicate-file cleaning page on top of BaseRepeatUIActivity. Both clean paths, select-all and
 * partial, first write the expected count, size and groups into repeatLogic.stats. Each then asks
 * for confirmation and calls startCleanWithProgress only on OK. When the clean finishes, the toast
 * reads those same stats back, so it reports the figures recorded before the clean, not figures
 * measured afterwards.
 */
package com.talrobex.battery.business.clean;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;

import com.power.sjsdzj1sdlja.R;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.ralrobex.sdk.repeat.BaseRepeatUIActivity;

import java.util.List;

import unnamed.AppContext2;
import unnamed.NaviConfig;
import unnamed.NaviStyle;
import unnamed.ProgressState;
import unnamed.RepeatClearStats;
import unnamed.RepeatResultStore;
import unnamed.SdkHelper;

/**
 * Duplicate files page: the scan, the recommended and all-files lists and the clean come from the
 * base; this page asks before cleaning, before selecting every copy and before leaving a running
 * scan, and reports what the clean freed.
 */
public class RepeatFileActivity extends BaseRepeatUIActivity {

    public static Intent newIntent() {
        return new Intent(AppContext2.application, RepeatFileActivity.class);
    }

    @Override
    public NaviConfig getNaviStyle() {
        NaviStyle style = new NaviStyle();
        style.statusBarColor = R.color.clean_blue;
        style.naviBackground = R.color.clean_blue;
        style.titleRes = R.string.repeat_file_title;
        return new NaviConfig(style);
    }

    @Override
    public void showSelectConfirm() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.repeat_select_all_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is set before the simulated click, so the base's checkbox
                        // handling that follows sees that select-all was confirmed.
                        selectAllEnabled = true;
                        checkboxButton.performClick();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void confirmExit() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.repeat_exit_confirm)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancel keeps the page and any running scan. Only OK leaves.
                        finish();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onPagesReady() {
    }

    /**
     * Every copy is selected: the clean keeps the oldest copy of each file and deletes the rest.
     */
    @Override
    public void startClean() {
        Pair<Integer, List<RepeatFileInfo>> files = repeatLogic.getKeepFirstCleanFiles();
        RepeatResultStore stats = repeatLogic.stats;
        stats.keepFirst = true;
        stats.count = files.second.size();
        // Reset before summing so an earlier clean's size is not added. For example, files of 10,
        // 20 and 30 bytes give count 3 and size 60.
        stats.size = 0;
        for (RepeatFileInfo info : files.second) {
            stats.size += info.size;
        }
        // first from getKeepFirstCleanFiles becomes the expected group count.
        stats.expectedGroups = files.first;
        confirmClean(getString(R.string.repeat_clean_all_confirm));
    }

    /**
     * Some copies are selected: the clean deletes those.
     */
    @Override
    public void onCleanWithCount(int selectedCount) {
        RepeatClearStats selection = repeatLogic.clearStats;
        RepeatResultStore stats = repeatLogic.stats;
        stats.keepFirst = false;
        // The stats come from the base's selection totals. The dialog text uses the selectedCount
        // argument.
        stats.count = selection.selectedCount;
        stats.size = selection.selectedSize;
        stats.expectedGroups = selection.selectedGroups;
        confirmClean(getString(R.string.repeat_clean_confirm, selectedCount));
    }

    public void confirmClean(String message) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If the user cancels, stats keep the values written above, but no clean
                        // starts.
                        startCleanWithProgress();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    @Override
    public void onCleanFinished(ProgressState progressState) {
        RepeatResultStore stats = repeatLogic.stats;
        // The size is formatted with SdkHelper. The page closes right after the toast.
        AppContext2.toast(getString(R.string.repeat_clean_result, stats.count, SdkHelper.formatSizeText(stats.size)));
        finish();
    }
}
