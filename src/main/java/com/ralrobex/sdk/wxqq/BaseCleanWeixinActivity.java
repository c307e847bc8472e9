/*
 * Runs a scan-then-delete page for a messenger's storage. onResume starts a single background scan
 * that groups the matching folders by kind and sums their sizes, and onScanFinished shows the
 * total on the main thread. The user toggles kinds in the list. startClean deletes the contents of
 * the checked kinds' folders on another thread, and onCleanFinished then opens the result flow and
 * finishes the page. scanStarted, scanFinished and cleaning enforce the order: one scan, no clean
 * before it ends, and no second clean while one runs.
 */
package com.ralrobex.sdk.wxqq;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.cleandroid.cleanwx.sdk.model.CategoryInfo;
import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.clean.SpecialCleanDetailTabActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.DeepCleaner;
import unnamed.MainThread2;
import unnamed.SdkHelper;

/**
 * WeChat clean page base: sizes WeChat's folders on the storage by kind (cache, moments cache,
 * pictures, videos, voice, received files), deletes the kinds the user checked, then goes to the
 * result flow (page type 3) with the deleted size.
 */
public abstract class BaseCleanWeixinActivity extends BaseActivity {
    /** Folder names under a WeChat account folder, by kind; the first two are checked by default. */
    public static final String[][] KIND_FOLDERS = {
            {"cache", "temp", "CheckResUpdate", "xlog"},
            {"sns"},
            {"image", "image2"},
            {"video"},
            {"voice", "voice2"},
            {"Download"},
    };
    /**
     * Parallel to KIND_FOLDERS: index k is the title of kind k, so both arrays must keep the same
     * length and order.
     */
    public static final int[] KIND_TITLES = {R.string.wx_category_cache, R.string.wx_category_sns,
            R.string.wx_category_image, R.string.wx_category_video, R.string.wx_category_voice,
            R.string.wx_category_download};

    public NaviBar naviBar;
    public View headerLayout;
    public TextView sizeText;
    public TextView unitText;
    public TextView tipText;
    public ProgressBar progressBar;
    public ViewGroup adContainerTop;
    public ExpandableListView listView;
    public CommonButton cleanButton;
    public final List<WxCategory> categories = new ArrayList<>();
    public CategoryAdapter adapter;
    /**
     * Set before the first scan, so later resumes never scan again.
     */
    public boolean scanStarted;
    public boolean scanFinished;
    /**
     * True from startClean until its result is posted back; it disables the button and any check
     * boxes bound in the meantime.
     */
    public boolean cleaning;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.trash_activity_trash_clean);
        naviBar = findViewById(R.id.naviBar);
        headerLayout = findViewById(R.id.trash_header);
        sizeText = findViewById(R.id.tv_trash_size);
        unitText = findViewById(R.id.tv_unit);
        tipText = findViewById(R.id.tv_scan_tip);
        progressBar = findViewById(R.id.progress);
        adContainerTop = findViewById(R.id.fl_trash_ad);
        // The shared trash layout holds a RecyclerView in this slot: an ExpandableListView takes its place.
        View slot = findViewById(R.id.trash_list);
        ViewGroup slotParent = (ViewGroup) slot.getParent();
        listView = new ExpandableListView(this);
        // The list is inserted at the slot's index with the slot's layout params before the slot
        // is removed, so it takes the slot's exact place.
        slotParent.addView(listView, slotParent.indexOfChild(slot), slot.getLayoutParams());
        slotParent.removeView(slot);
        cleanButton = findViewById(R.id.start_clean);
        naviBar.setTitle(getString(R.string.toolbox_wx_clean));
        naviBar.setBackgroundResource(R.color.clean_blue);
        headerLayout.setBackgroundResource(R.color.clean_blue);
        naviBar.setListener(new NaviBar.Listener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });
        adapter = new CategoryAdapter();
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // A group click opens the detail tabs for that kind; returning true stops the
                // default expand handling.
                startActivity(SpecialCleanDetailTabActivity.newIntent(groupPosition, categories.get(groupPosition).toCategoryInfo()));
                return true;
            }
        });
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClean();
            }
        });
        tipText.setText(R.string.memory_occupation_scanning);
        // Shows 0 with its unit while the scan runs.
        showSize(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The isFinishing check stops a scan from starting on a page that is closing.
        if (!scanStarted && !isFinishing()) {
            scanStarted = true;
            startScan();
        }
    }

    /**
     * Called with the slot above the list once the scan result shows.
     */
    public void showBannerAd(ViewGroup adContainer) {
    }

    /**
     * WeChat account folders (tencent/MicroMsg/&lt;account&gt; and the app's own data folder) plus
     * those roots themselves.
     */
    public static List<File> getWeixinFolders() {
        List<File> folders = new ArrayList<>();
        // Looks only under the default external storage; a null root gives an empty list, and the
        // scan then finds nothing.
        File root = Environment.getExternalStorageDirectory();
        if (root == null) {
            return folders;
        }
        File[] roots = {new File(root, "tencent/MicroMsg"), new File(root, "Android/data/com.tencent.mm/MicroMsg"),
                new File(root, "Android/data/com.tencent.mm"),
                new File(root, "tencent/MobileQQ"), new File(root, "Android/data/com.tencent.mobileqq")};
        for (File base : roots) {
            if (!base.isDirectory()) {
                continue;
            }
            // The root itself is added as well, so kind folders directly under it are counted.
            folders.add(base);
            File[] children = base.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Only subfolders whose name is exactly 32 characters long are taken as
                    // account folders.
                    if (child.isDirectory() && child.getName().length() == 32) {
                        folders.add(child);
                    }
                }
            }
        }
        return folders;
    }

    public void startScan() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // found is built on the worker thread and handed over only through post, so
                // categories is touched only on the main thread.
                final List<WxCategory> found = new ArrayList<>();
                List<File> folders = getWeixinFolders();
                for (int kind = 0; kind < KIND_FOLDERS.length; kind++) {
                    WxCategory category = new WxCategory();
                    category.title = getString(KIND_TITLES[kind]);
                    category.selected = kind < 2;
                    for (File folder : folders) {
                        for (String name : KIND_FOLDERS[kind]) {
                            File dir = new File(folder, name);
                            // A folder already listed for this kind is not counted twice.
                            if (dir.exists() && !category.files.contains(dir)) {
                                category.files.add(dir);
                                category.size += SdkHelper.getDirSize(dir);
                            }
                        }
                    }
                    // Kinds with no data are dropped, so list positions follow only the kinds
                    // found, not the KIND_FOLDERS indexes.
                    if (category.size > 0) {
                        found.add(category);
                    }
                }
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        onScanFinished(found);
                    }
                });
            }
        }, "wx-scan").start();
    }

    public void onScanFinished(List<WxCategory> found) {
        // The scan thread can outlive the page; a result for a destroyed page is dropped.
        if (isActivityDestroyed()) {
            return;
        }
        scanFinished = true;
        progressBar.setProgress(100);
        categories.clear();
        categories.addAll(found);
        long total = 0;
        for (WxCategory category : categories) {
            total += category.size;
        }
        showSize(total);
        tipText.setText(R.string.trash_scan_done);
        adapter.notifyDataSetChanged();
        showBannerAd(adContainerTop);
        // When nothing is found, the page goes straight to the result flow with size 0.
        if (categories.isEmpty()) {
            onCleanFinished(0);
            return;
        }
        refreshCleanButton();
    }

    public long getSelectedSize() {
        long size = 0;
        for (WxCategory category : categories) {
            if (category.selected) {
                size += category.size;
            }
        }
        return size;
    }

    public void refreshCleanButton() {
        long selected = getSelectedSize();
        // Enabled only after the scan has finished, while no clean runs, and with something
        // checked.
        cleanButton.setEnabled(scanFinished && !cleaning && selected > 0);
        cleanButton.setText(selected > 0 ? getString(R.string.trash_clean_selected, AppContext2.formatSize(selected, false))
                : getString(R.string.trash_clean_nothing));
    }

    public void startClean() {
        // Repeats the button's conditions, so a click that comes before refreshCleanButton has
        // disabled the button does nothing.
        if (!scanFinished || cleaning || getSelectedSize() <= 0) {
            return;
        }
        cleaning = true;
        refreshCleanButton();
        tipText.setText(R.string.cleaning);
        // A snapshot of the checked kinds taken on the main thread, so toggles during cleaning do
        // not change what is deleted.
        final List<WxCategory> selected = new ArrayList<>();
        for (WxCategory category : categories) {
            if (category.selected) {
                selected.add(category);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                long deleted = 0;
                for (WxCategory category : selected) {
                    for (File dir : category.files) {
                        // The deleted size is measured as before minus after, so files that fail
                        // to delete are not counted: 50 MB before with 5 MB left counts as 45 MB.
                        long before = SdkHelper.getDirSize(dir);
                        File[] children = dir.listFiles();
                        if (children != null) {
                            for (File child : children) {
                                // Only the folder's contents are deleted and the folder itself
                                // stays. A plain file, or a folder whose listing fails (listFiles
                                // returns null), is deleted whole.
                                DeepCleaner.delete(child);
                            }
                        } else {
                            DeepCleaner.delete(dir);
                        }
                        // A folder that no longer exists counts in full.
                        deleted += before - (dir.exists() ? SdkHelper.getDirSize(dir) : 0);
                    }
                }
                final long size = deleted;
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared even when the page is already destroyed.
                        cleaning = false;
                        if (!isActivityDestroyed()) {
                            onCleanFinished(size);
                        }
                    }
                });
            }
        }, "wx-clean").start();
    }

    /**
     * Goes to the result flow (page type 3) with the deleted size.
     */
    public void onCleanFinished(long size) {
        Bundle resultArguments = new Bundle();
        resultArguments.putLong("extra_trash_size", size);
        resultArguments.putInt("extra_page_type", 3);
        resultArguments.putBoolean("extra_clean_guide", cleanGuide);
        resultArguments.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        resultArguments.putString("extra_process_ad_pos", "wx_clean_complete_front_ad");
        resultArguments.putString("extra_stat_prefix", "clean_done");
        startActivity(CleanProcessAdActivity.createIntent(this, resultArguments));
        // finish removes this page, so going back from the result flow skips it.
        finish();
    }

    /**
     * Splits the formatted size at the first character that is neither a digit nor a dot: "12.5MB"
     * gives "12.5" and "MB". A text that starts with any other character puts everything in the
     * unit.
     */
    public final void showSize(long size) {
        String text = AppContext2.formatSize(size, false);
        int split = 0;
        while (split < text.length() && (Character.isDigit(text.charAt(split)) || text.charAt(split) == '.')) {
            split++;
        }
        sizeText.setText(text.substring(0, split));
        unitText.setText(text.substring(split));
    }

    /**
     * One kind of WeChat data: its folders, their size and whether it will be cleaned.
     */
    public static class WxCategory {
        public String title;
        public long size;
        public boolean selected;
        public final List<File> files = new ArrayList<>();

        /**
         * The kind for its detail tabs: one sub-category per folder, with its size and file count.
         */
        public CategoryInfo toCategoryInfo() {
            CategoryInfo info = new CategoryInfo();
            info.c = title;
            info.e = size;
            info.i = new ArrayList<>();
            for (File dir : files) {
                CategoryInfo folder = new CategoryInfo();
                folder.c = dir.getName();
                folder.d = dir.getPath();
                // Each folder's size is measured again here, so it can differ from the scan total
                // if files changed in between.
                folder.e = SdkHelper.getDirSize(dir);
                folder.f = countOf(dir);
                // The kind's value adds up each folder's countOf result.
                info.f += folder.f;
                info.i.add(folder);
            }
            return info;
        }
    }

    /**
     * Counts regular files under file, recursively. A folder adds nothing by itself, and an empty,
     * unreadable or missing path gives 0.
     */
    public static long countOf(File file) {
        if (file.isFile()) {
            return 1;
        }
        long count = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                count += countOf(child);
            }
        }
        return count;
    }

    public class CategoryAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return categories.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // No children, so groups never expand; a group click opens the details instead.
            return 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return categories.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trash_item_category, parent, false);
            }
            final WxCategory category = categories.get(groupPosition);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(category.title);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(AppContext2.formatSize(category.size, false));
            CheckBox box = convertView.findViewById(R.id.trash_checkbox);
            box.setChecked(category.selected);
            // Read at bind time, so rows already on screen keep their enabled state until they are
            // bound again.
            box.setEnabled(!cleaning);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggling updates only the model and the button; the header keeps showing the
                    // scan total.
                    category.selected = ((CheckBox) v).isChecked();
                    refreshCleanButton();
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Never reached, because getChildrenCount always returns 0.
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }
    }
}
