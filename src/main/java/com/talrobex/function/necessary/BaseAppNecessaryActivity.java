/*
 * Subclasses supply the title and two observables. onSafeCreate wires the views, creates an
 * AppListManager with this page as its callback, and calls loadData. loadData shows the loading
 * hint and asks the manager to refresh. The Callback overrides give the manager the own list as
 * its cached source and the offers as its remote source. Results come back through onResult, which
 * copies listManager.getItems() into the adapter. Tapping an offer row either opens the installed
 * app or goes through askDownload, whose dialog answers through the AppNecessaryActivity
 * listeners. startDownload queues the apk with ApkDownloadMgr.
 */
package com.talrobex.function.necessary;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.battery.business.app.AppNecessaryActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;
import com.talrobex.function.download.mgr.ApkDownloadMgr;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import unnamed.AppContext2;
import unnamed.AppDownloadTask;
import unnamed.AppListItem;
import unnamed.AppListManager;
import unnamed.StatTrackerHolder;
import unnamed.StatisticsUploader;

/**
 * Must-have apps list base: loads the app's own list (loadRemoteData) and the ad network's offers
 * (loadZlhdData) through AppListManager, shows them under an optional header view, and downloads
 * an offer after the user confirms.
 */
public abstract class BaseAppNecessaryActivity extends BaseFrameActivity implements AppListManager.Callback {
    public TextView titleView;
    public RecyclerView recyclerView;
    public HintView hintView;
    public AppAdapter adapter;
    public AppListManager listManager;
    /** The offer the download dialog asks about. */
    public AppListItem currentItem;

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(R.id.recyclerView);
        hintView = findViewById(R.id.hv_hint);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        setTitle(titleView);
        // Created before loadData runs, because loadData calls listManager.refresh.
        listManager = new AppListManager(this);
        // getHeaderView is asked once; the adapter reuses that one view instance for the header.
        adapter = new AppAdapter(getHeaderView());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Runs last, after the adapter is attached, so results land in a ready list.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Download or install states may have changed while the page was away.
        adapter.notifyDataSetChanged();
    }

    public abstract void setTitle(TextView title);

    /** A view shown above the list, or null. */
    public View getHeaderView() {
        return null;
    }

    /** Whether pulling the list down reloads it; this list base does not offer it. */
    public boolean isPullRefreshEnabled() {
        return false;
    }

    /** Whether a loading row shows above the list while it loads; this list base does not offer it. */
    public boolean isHeaderEnabled() {
        return false;
    }

    /** The app's own list. */
    public abstract Observable<List<AppListItem>> loadRemoteData();

    /** The ad network's offers. */
    public abstract Observable<List<AppListItem>> loadZlhdData();

    /** Called when a row is bound; pages record the show. */
    public void reportItemShown(AppListItem item) {
    }

    public void loadData() {
        hintView.setVisibility(View.VISIBLE);
        hintView.showState(HintView.HintState.LOADING, "", "");
        listManager.refresh();
    }

    @Override
    public Observable<List<AppListItem>> getCachedSource() {
        // subscribeOn(io) moves the subclass's loading work off the main thread.
        return loadRemoteData().subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<List<AppListItem>> getRemoteSource() {
        return loadZlhdData().subscribeOn(Schedulers.io());
    }

    @Override
    public void onResult(boolean result) {
        // Results that arrive after the activity is destroyed are dropped, so no view of a closed
        // page is touched.
        if (isActivityDestroyed()) {
            return;
        }
        onLoaded(result);
        // On an empty success, onLoaded first hides the hint and onListEmpty then shows it again
        // as NO_DATA. A failure is left to onLoaded's error state.
        if (result && listManager.getItems().isEmpty()) {
            onListEmpty();
        }
    }

    /**
     * The list finished loading: shows its items, or the error state when loading failed.
     */
    public void onLoaded(boolean success) {
        if (success) {
            // The rows are replaced rather than appended, so repeated refreshes never duplicate
            // them.
            adapter.data.clear();
            adapter.data.addAll(listManager.getItems());
            adapter.notifyDataSetChanged();
            hintView.showState(HintView.HintState.HINDDEN, "", "");
            hintView.setVisibility(View.GONE);
        } else {
            // The hint stays visible from loadData; only its state changes to the error.
            hintView.showState(HintView.HintState.DATA_ERROR, getString(R.string.necessary_load_failed), "");
        }
    }

    /** The list loaded but holds nothing. */
    public void onListEmpty() {
        hintView.setVisibility(View.VISIBLE);
        // The empty state reuses the load-failed text.
        hintView.showState(HintView.HintState.NO_DATA, getString(R.string.necessary_load_failed), "");
    }

    /**
     * Asks before downloading an offer; the page's confirm and cancel listeners answer.
     */
    public void askDownload(AppListItem item) {
        // The cast means only an AppNecessaryActivity may call this; any other subclass gets a
        // ClassCastException here.
        final AppNecessaryActivity page = (AppNecessaryActivity) this;
        currentItem = item;
        // Each call builds a new dialog and replaces the page's previous one.
        page.dialog = new AppDownloadTask(this);
        page.dialog.callback = new AppDownloadTask.Callback() {
            @Override
            public void onConfirm() {
                // The page's listeners receive a null view.
                page.confirmListener.onClick(null);
            }

            @Override
            public void onCancel() {
                page.cancelListener.onClick(null);
            }
        };
        // The callback is assigned before start, so the dialog has it from the start.
        page.dialog.start();
    }

    /**
     * Starts the download of an offer through the system download manager and reports the start.
     */
    public void startDownload(AppListItem item) {
        if (item == null || item.info == null) {
            return;
        }
        // true asks for the system's download notification.
        long id = ApkDownloadMgr.getInstance().download(item.info, true);
        // A negative id, from an offer without a url or no download service, means nothing is
        // recorded or reported.
        if (id < 0) {
            return;
        }
        // The contains check keeps one taskList entry per offer, although download queues a new
        // system download on every call.
        if (!ApkDownloadMgr.getInstance().taskList.contains(item.info)) {
            ApkDownloadMgr.getInstance().taskList.add(item.info);
        }
        StatisticsUploader.getInstance().recordEvent("necessary", "download_" + item.info.appName);
        // The network's start-tracking url, if present, is reported once for each started
        // download.
        String startUrl = item.info.extras.get("zlhd_download_start_url");
        if (startUrl != null && !startUrl.isEmpty()) {
            StatTrackerHolder.Holder.tracker.report(startUrl, "download start");
        }
    }

    /**
     * Header view (if any) and the list rows: tags (type 0) and offers (types 1 and 2).
     */
    public class AppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * -1 keeps the header apart from the row types 0, 1 and 2 that items carry.
         */
        public static final int TYPE_HEADER = -1;
        public final List<AppListItem> data = new ArrayList<>();
        public final View headerView;

        public AppAdapter(View headerView) {
            this.headerView = headerView;
        }

        public int headerCount() {
            return headerView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + data.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: with a header, position 3 maps to data[2] and takes that item's type.
            return position < headerCount() ? TYPE_HEADER : data.get(position - headerCount()).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_HEADER) {
                view = headerView;
                // The header view is a single instance, so it may still have a parent from an
                // earlier holder; addView throws for a child that already has one, so it is
                // detached first.
                if (view.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // RecyclerView needs its own LayoutParams type on every item view.
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
            }
            // ViewHolder is abstract, so an empty anonymous subclass stands in for a holder with
            // no fields.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header is fully built already and needs no binding.
            if (position < headerCount()) {
                return;
            }
            final AppListItem item = data.get(position - headerCount());
            View row = holder.itemView;
            ImageView icon = row.findViewById(R.id.iv_app_icon);
            TextView name = row.findViewById(R.id.tv_app_name);
            TextView desc = row.findViewById(R.id.tv_desc);
            Button action = row.findViewById(R.id.btn_action);
            // Tag rows show only an icon resource and a title; the button is hidden and item.info
            // is never read.
            if (item.type == 0) {
                icon.setImageResource(item.iconRes);
                name.setText(item.title);
                desc.setText("");
                action.setVisibility(View.GONE);
                return;
            }
            // Install state is checked on every bind, which is why onResume refreshes the list.
            final boolean installed = AppContext2.isPackageInstalled(item.info.packageName);
            Drawable appIcon = null;
            // Only installed apps get their own icon; other offers show the default activity icon.
            if (installed) {
                try {
                    appIcon = getPackageManager().getApplicationIcon(item.info.packageName);
                } catch (Throwable ignore) {
                }
            }
            icon.setImageDrawable(appIcon != null ? appIcon : getPackageManager().getDefaultActivityIcon());
            name.setText(item.info.appName);
            // With a size the text reads e.g. "12M  desc"; without one, only the description.
            desc.setText(item.info.apkSize == null ? item.info.appDesc : item.info.apkSize + "  " + item.info.appDesc);
            action.setVisibility(View.VISIBLE);
            action.setText(installed ? R.string.necessary_open : R.string.necessary_download);
            // The listener is set again on every bind because rows are recycled; it captures this
            // bind's item and install state.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (installed) {
                        // Apps without a launcher activity give a null intent, and then the tap
                        // does nothing.
                        Intent launch = getPackageManager().getLaunchIntentForPackage(item.info.packageName);
                        if (launch != null) {
                            startActivity(launch);
                        }
                    } else {
                        askDownload(item);
                    }
                }
            });
            // Runs on every bind of an offer row, so scrolling a row back into view reports it
            // again; tag rows are never reported.
            reportItemShown(item);
        }
    }
}
