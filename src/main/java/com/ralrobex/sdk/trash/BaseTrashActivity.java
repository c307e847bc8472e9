package com.ralrobex.sdk.trash;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qihoo.cleandroid.sdk.i.IClear;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.ClearHelper;

/**
 * Trash clean page base: scans the storage with the clean engine, lists the trash by category with
 * check boxes, cleans the selected entries and hands the cleaned size to onCleanFinished.
 */
public abstract class BaseTrashActivity extends BaseActivity {
    public NaviBar naviBar;
    public View headerLayout;
    public TextView trashSizeText;
    public TextView unitText;
    public TextView scanTipText;
    public ProgressBar progressBar;
    public ViewGroup adContainerTop;
    public ExpandableListView listView;
    public CommonButton cleanButton;
    public TrashAdapter adapter;

    public ClearHelper clearHelper;
    public Handler handler = new Handler(Looper.getMainLooper());
    public List<TrashCategory> categoryList = new ArrayList<>();
    public boolean scanStarted;
    public boolean scanFinished;
    public boolean cleaning;
    /** Bytes deleted by the running clean. */
    public long cleanedSize;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.trash_activity_trash_clean);
        initData();
        initViews();
    }

    public void initData() {
        clearHelper = ClearHelper.create(this, "trash");
        clearHelper.registerCallback(scanCallback, clearCallback, handler);
    }

    public void initViews() {
        naviBar = findViewById(R.id.naviBar);
        headerLayout = findViewById(R.id.trash_header);
        trashSizeText = findViewById(R.id.tv_trash_size);
        unitText = findViewById(R.id.tv_unit);
        scanTipText = findViewById(R.id.tv_scan_tip);
        progressBar = findViewById(R.id.progress);
        adContainerTop = findViewById(R.id.fl_trash_ad);
        listView = findViewById(R.id.trash_list);
        cleanButton = findViewById(R.id.start_clean);

        naviBar.setTitle(getString(R.string.trash_clean_title));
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
        adapter = new TrashAdapter();
        listView.setAdapter(adapter);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startClean();
            }
        });
        showSize(0);
    }

    /**
     * The scan starts when the page first shows, so a subclass that closes the page in its create
     * (for example for a missing permission) never scans.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!scanStarted && !isFinishing()) {
            scanStarted = true;
            clearHelper.scan();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clearHelper != null) {
            clearHelper.unregisterCallback(scanCallback, clearCallback);
            clearHelper.destroy("trash");
        }
    }

    /**
     * Called with the slot above the trash list once the scan result shows.
     */
    public void showBannerAd(ViewGroup adTop) {
    }

    /**
     * The clean finished (showAd false when nothing was there to clean); size is the bytes deleted.
     */
    public abstract void onCleanFinished(boolean showAd, long size);

    public final void showSize(long size) {
        String text = AppContext2.formatSize(size, false);
        int split = 0;
        while (split < text.length() && (Character.isDigit(text.charAt(split)) || text.charAt(split) == '.')) {
            split++;
        }
        trashSizeText.setText(text.substring(0, split));
        unitText.setText(text.substring(split));
    }

    public final long getSelectedSize() {
        long size = 0;
        for (TrashCategory category : categoryList) {
            for (TrashInfo info : category.trashInfoList) {
                if (info.isSelected) {
                    size += info.size;
                }
            }
        }
        return size;
    }

    public final void refreshCleanButton() {
        long selected = getSelectedSize();
        cleanButton.setEnabled(scanFinished && !cleaning && selected > 0);
        cleanButton.setText(selected > 0 ? getString(R.string.trash_clean_selected, AppContext2.formatSize(selected, false))
                : getString(R.string.trash_clean_nothing));
    }

    public void startClean() {
        if (!scanFinished || cleaning || getSelectedSize() <= 0) {
            return;
        }
        cleaning = true;
        cleanedSize = 0;
        refreshCleanButton();
        clearHelper.clear();
    }

    public IClear.ICallbackScan scanCallback = new IClear.ICallbackScan() {
        @Override
        public void onStart() {
            scanFinished = false;
            progressBar.setProgress(0);
            cleanButton.setText(R.string.stop_scan);
            cleanButton.setEnabled(false);
        }

        @Override
        public void onProgressUpdate(int progress, int max, String desc) {
            if (max > 0) {
                progressBar.setProgress(progress * 100 / max);
            }
            scanTipText.setText(getString(R.string.trash_scanning, desc));
        }

        @Override
        public void onFoundJunk(long totalSize, long selectedSize, TrashInfo info) {
            showSize(totalSize);
        }

        @Override
        public void onFoundJunk(int category, long totalSize, long selectedSize, TrashInfo info) {
        }

        @Override
        public void onSingleTaskEnd(int category, long size, long selectedSize) {
        }

        @Override
        public void onAllTaskEnd(boolean canceled) {
            if (isActivityDestroyed() || canceled) {
                return;
            }
            scanFinished = true;
            progressBar.setProgress(100);
            categoryList.clear();
            long total = 0;
            for (TrashCategory category : clearHelper.getCategoryList()) {
                int descRes = ClearHelper.getCategoryDescRes(category.type);
                if (descRes == 0 || category.trashInfoList.isEmpty()) {
                    continue;
                }
                category.desc = getString(descRes);
                categoryList.add(category);
                total += category.size;
            }
            showSize(total);
            scanTipText.setText(R.string.trash_scan_done);
            adapter.notifyDataSetChanged();
            showBannerAd(adContainerTop);
            // Nothing found: there is nothing to clean, so the result shows right away.
            if (categoryList.isEmpty()) {
                onCleanFinished(false, 0);
                return;
            }
            refreshCleanButton();
        }
    };

    public IClear.ICallbackClear clearCallback = new IClear.ICallbackClear() {
        @Override
        public void onStart() {
            scanTipText.setText(R.string.cleaning);
        }

        @Override
        public void onProgressUpdate(int progress, int max, TrashInfo info) {
            cleanedSize += info.size;
            if (max > 0) {
                progressBar.setProgress(progress * 100 / max);
            }
            for (TrashCategory category : categoryList) {
                if (category.trashInfoList.remove(info)) {
                    category.refresh();
                }
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onFinish(boolean canceled) {
            cleaning = false;
            if (isActivityDestroyed()) {
                return;
            }
            onCleanFinished(true, cleanedSize);
        }
    };

    /**
     * Categories as groups, their entries as children; each row has a check box.
     */
    public class TrashAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return categoryList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return categoryList.get(groupPosition).trashInfoList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return categoryList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return categoryList.get(groupPosition).trashInfoList.get(childPosition);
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
            final TrashCategory category = categoryList.get(groupPosition);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(category.desc);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(AppContext2.formatSize(category.size, false));
            CheckBox box = convertView.findViewById(R.id.trash_checkbox);
            box.setOnCheckedChangeListener(null);
            box.setChecked(category.isSelectedAll);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = ((CheckBox) v).isChecked();
                    for (TrashInfo info : category.trashInfoList) {
                        info.isSelected = checked;
                        clearHelper.onCheckedChanged(info);
                    }
                    category.refresh();
                    notifyDataSetChanged();
                    refreshCleanButton();
                }
            });
            box.setEnabled(!cleaning);
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trash_item_info, parent, false);
            }
            final TrashCategory category = categoryList.get(groupPosition);
            final TrashInfo info = category.trashInfoList.get(childPosition);
            ((TextView) convertView.findViewById(R.id.tv_title)).setText(info.desc);
            ((TextView) convertView.findViewById(R.id.tv_desc)).setText(AppContext2.formatSize(info.size, false));
            CheckBox box = convertView.findViewById(R.id.trash_checkbox);
            box.setChecked(info.isSelected);
            box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    info.isSelected = ((CheckBox) v).isChecked();
                    clearHelper.onCheckedChanged(info);
                    category.refresh();
                    notifyDataSetChanged();
                    refreshCleanButton();
                }
            });
            box.setEnabled(!cleaning);
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
