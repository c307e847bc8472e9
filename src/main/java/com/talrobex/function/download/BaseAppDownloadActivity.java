/*
 * Shows the system download manager's entries and keeps them current in two ways: a completion
 * broadcast, and a refresh that reposts itself every second while the page is resumed. Each
 * refresh rebuilds items from a fresh cursor query on the main thread and redraws the whole list.
 * onResume restarts the refresh chain, onPause stops it, and onDestroy removes it and unregisters
 * the receiver. Rows show title, percent and state, with an install button only for a finished
 * download whose file passes the package checks.
 */
package com.talrobex.function.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.MainThread2;

/**
 * Download centre: lists this app's downloads from the system download manager, newest first,
 * with their progress and state, refreshed every second while shown; a finished app package can
 * be installed from its row.
 */
public class BaseAppDownloadActivity extends BaseFrameActivity {
    public static final long REFRESH_INTERVAL = 1000L;

    public NaviBar naviBar;
    public RecyclerView listView;
    public TextView emptyView;
    public final List<DownloadItem> items = new ArrayList<>();
    public DownloadAdapter adapter;
    /**
     * True between onResume and onPause; refreshTask stops rescheduling once it is false.
     */
    public boolean resumed;

    /** Refreshes the list when a download finishes. */
    public final BroadcastReceiver completeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDownloads();
        }
    };

    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // Checked before every run, so a post still pending after pause or destroy ends the
            // chain instead of touching the list.
            if (!resumed || isActivityDestroyed()) {
                return;
            }
            loadDownloads();
            // Reposts itself, giving one reload per REFRESH_INTERVAL while the page stays in
            // front.
            MainThread2.handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_app_download);
        naviBar = findViewById(R.id.xuinb);
        naviBar.setTitle(getString(R.string.download_center_title));
        listView = findViewById(R.id.rv_download_list);
        emptyView = findViewById(R.id.tv_download_empty);
        adapter = new DownloadAdapter();
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // The download manager sends it from its own process.
            registerReceiver(completeReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(completeReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        // Removing first keeps a resume from starting a second chain next to one still queued,
        // which would double the refresh rate.
        MainThread2.handler.removeCallbacks(refreshTask);
        // Runs immediately so the list is filled as the page shows, not a second later.
        refreshTask.run();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        MainThread2.handler.removeCallbacks(refreshTask);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MainThread2.handler.removeCallbacks(refreshTask);
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is ignored here.
        try {
            unregisterReceiver(completeReceiver);
        } catch (IllegalArgumentException ignore) {
        }
    }

    /** Reads the downloads again and redraws the list. */
    public void loadDownloads() {
        // Replaces the whole list every time and signals a full data change; rows are not matched
        // between loads.
        items.clear();
        items.addAll(queryDownloads(this));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /** This app's downloads as the download manager reports them, newest first. */
    public static List<DownloadItem> queryDownloads(Context context) {
        List<DownloadItem> result = new ArrayList<>();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // No download service or no cursor gives an empty list, which shows the empty text.
        if (manager == null) {
            return result;
        }
        Cursor cursor = manager.query(new DownloadManager.Query());
        if (cursor == null) {
            return result;
        }
        try {
            while (cursor.moveToNext()) {
                DownloadItem item = new DownloadItem();
                item.id = getLong(cursor, DownloadManager.COLUMN_ID);
                item.title = getString(cursor, DownloadManager.COLUMN_TITLE);
                int statusColumn = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                // A missing column reads as 0 for numbers and null for text, here and through
                // getLong and getString; status 0 matches no STATUS_ constant and shows as failed.
                item.status = statusColumn < 0 ? 0 : cursor.getInt(statusColumn);
                item.downloaded = getLong(cursor, DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                item.total = getLong(cursor, DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                String localUri = getString(cursor, DownloadManager.COLUMN_LOCAL_URI);
                // COLUMN_LOCAL_URI holds a file URI; only its path part is kept.
                item.path = localUri == null ? null : Uri.parse(localUri).getPath();
                // Without a title, the last segment of the source URI is used, or else the
                // download id; for example, a source ending in /files/app.apk becomes app.apk.
                if (item.title == null || item.title.isEmpty()) {
                    String uri = getString(cursor, DownloadManager.COLUMN_URI);
                    item.title = uri == null ? String.valueOf(item.id) : Uri.parse(uri).getLastPathSegment();
                }
                result.add(item);
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            cursor.close();
        }
        return result;
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    /** One download. */
    public static class DownloadItem {
        public long id;
        public String title;
        /** A DownloadManager.STATUS_* value. */
        public int status;
        public long downloaded;
        public long total;
        /** The local file, once the manager named one. */
        public String path;

        public int getPercent() {
            if (status == DownloadManager.STATUS_SUCCESSFUL) {
                return 100;
            }
            // Computed in long before the int cast, so large byte counts do not overflow; 512 of
            // 2048 bytes gives 25. A total of 0 or below, as before the size is known, gives 0,
            // and a successful download always reads 100.
            return total > 0 ? (int) (downloaded * 100 / total) : 0;
        }

        public boolean isInstallable() {
            // All four must hold; the .apk suffix is checked before AppContext2.isApkFile is
            // called on the path.
            return status == DownloadManager.STATUS_SUCCESSFUL && path != null && path.endsWith(".apk")
                    && AppContext2.isApkFile(path);
        }
    }

    public class DownloadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_download, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final DownloadItem item = items.get(position);
            View row = holder.itemView;
            ((TextView) row.findViewById(R.id.tv_download_title)).setText(item.title);
            ((ProgressBar) row.findViewById(R.id.pb_download)).setProgress(item.getPercent());
            ((TextView) row.findViewById(R.id.tv_download_status)).setText(statusText(item));
            Button action = row.findViewById(R.id.btn_download_action);
            // Visibility and listener are set on every bind, so recycled rows never keep another
            // item's install button.
            action.setVisibility(item.isInstallable() ? View.VISIBLE : View.GONE);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppContext2.installPackage(item.path);
                }
            });
        }
    }

    public String statusText(DownloadItem item) {
        // STATUS_FAILED and any value not listed, including a status read as 0, fall to the failed
        // text; only the running text includes the percent.
        switch (item.status) {
            case DownloadManager.STATUS_PENDING:
                return getString(R.string.download_status_pending);
            case DownloadManager.STATUS_RUNNING:
                return getString(R.string.download_status_running, item.getPercent());
            case DownloadManager.STATUS_PAUSED:
                return getString(R.string.download_status_paused);
            case DownloadManager.STATUS_SUCCESSFUL:
                return getString(R.string.download_status_success);
            default:
                return getString(R.string.download_status_failed);
        }
    }
}
