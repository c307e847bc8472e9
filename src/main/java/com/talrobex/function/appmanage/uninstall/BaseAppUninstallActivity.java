/*
 * Lists the user-installed apps and lets the user uninstall them through the system dialog. Each
 * onResume runs queryApps on a background thread and posts the result to the main thread. There
 * apps is replaced, sorted by the current sortFlag and redrawn, while a sort tap resorts the same
 * list in place. The system uninstall screen is another activity, so returning from it triggers
 * onResume and a fresh load, which drops removed apps. The apps list is only changed on the main
 * thread, where the adapter reads it.
 */
package com.talrobex.function.appmanage.uninstall;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.power.sjsdzj1sdlja.R;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.HintView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import unnamed.AppContext2;
import unnamed.MainThread2;

/**
 * App uninstaller: lists the user-installed apps with install date, last use and size, sorts them
 * by "date", "launch_time" or "size" (told to onSortChanged) and opens the system uninstall for a
 * tapped app. The list reloads when the page comes back.
 */
public abstract class BaseAppUninstallActivity extends BaseFrameActivity {
    public RecyclerView recyclerView;
    public HintView hintView;
    public final List<AppEntry> apps = new ArrayList<>();
    public UninstallAdapter adapter;
    /**
     * Default is newest install first; any value sortApps does not match also falls back to that
     * order.
     */
    public String sortFlag = "date";

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_app_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.uninstall_title);
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.ll_sort_bar).setVisibility(View.VISIBLE);
        bindSort(R.id.tv_sort_date, "date");
        bindSort(R.id.tv_sort_launch, "launch_time");
        bindSort(R.id.tv_sort_size, "size");
        recyclerView = findViewById(R.id.recyclerView);
        hintView = findViewById(R.id.hv_hint);
        adapter = new UninstallAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A sort tap resorts the list already loaded without querying again, and only then tells the
     * subclass.
     */
    public void bindSort(int viewId, final String flag) {
        findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortFlag = flag;
                sortApps();
                adapter.notifyDataSetChanged();
                onSortChanged(flag);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the return from the uninstall dialog.
        loadApps();
    }

    /** The user picked another sort order. */
    public abstract void onSortChanged(String flag);

    /** Whether pulling the list down reloads it; this list base does not offer it. */
    public boolean isPullRefreshEnabled() {
        return false;
    }

    /** Whether a loading row shows above the list while it loads; this list base does not offer it. */
    public boolean isHeaderEnabled() {
        return false;
    }

    public void loadApps() {
        hintView.setVisibility(View.VISIBLE);
        hintView.showState(HintView.HintState.LOADING, "", "");
        final Context context = getApplicationContext();
        // Package and usage queries run off the main thread; only the posted runnable touches
        // views and the list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<AppEntry> found = queryApps(context);
                MainThread2.post(new Runnable() {
                    @Override
                    public void run() {
                        // The load can outlive the page; once the page is destroyed, the result is
                        // dropped.
                        if (isActivityDestroyed()) {
                            return;
                        }
                        apps.clear();
                        apps.addAll(found);
                        sortApps();
                        adapter.notifyDataSetChanged();
                        // The hint is hidden only after the list is filled, so the loading state
                        // covers the whole query.
                        hintView.showState(HintView.HintState.HINDDEN, "", "");
                        hintView.setVisibility(View.GONE);
                    }
                });
            }
        }, "uninstall-list").start();
    }

    /**
     * User apps other than this one; last use comes from usage stats when the app may read them.
     */
    public static List<AppEntry> queryApps(Context context) {
        PackageManager pm = context.getPackageManager();
        Map<String, UsageStats> usage = null;
        // Any failure while reading usage stats leaves usage null, and every app then falls back
        // to its last update time.
        try {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            if (usm != null) {
                long now = System.currentTimeMillis();
                // Aggregated over the past 365 days; the long literal keeps the span of
                // 31,536,000,000 ms out of int arithmetic, which would overflow.
                usage = usm.queryAndAggregateUsageStats(now - 365L * 24 * 3600 * 1000, now);
            }
        } catch (Throwable ignore) {
        }
        List<AppEntry> result = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            // System apps and this app itself are left out.
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            AppEntry entry = new AppEntry();
            entry.packageName = info.packageName;
            entry.label = String.valueOf(app.loadLabel(pm));
            entry.installTime = info.firstInstallTime;
            // Size is the length of the file at sourceDir alone, and 0 when there is no path.
            entry.size = app.sourceDir == null ? 0 : new File(app.sourceDir).length();
            UsageStats stats = usage == null ? null : usage.get(info.packageName);
            // Without stats for a package, its last update time stands in as last use, and the
            // launch_time order sorts it by that.
            entry.lastUsed = stats != null ? stats.getLastTimeUsed() : info.lastUpdateTime;
            result.add(entry);
        }
        return result;
    }

    public void sortApps() {
        Comparator<AppEntry> comparator;
        // Size sorts largest first, launch_time by oldest use first, and anything else by newest
        // install first; for example, sizes of 10, 40 and 25 MB come out as 40, 25, 10.
        if ("size".equals(sortFlag)) {
            comparator = new Comparator<AppEntry>() {
                @Override
                public int compare(AppEntry a, AppEntry b) {
                    return Long.compare(b.size, a.size);
                }
            };
        } else if ("launch_time".equals(sortFlag)) {
            // Apps unused the longest come first.
            comparator = new Comparator<AppEntry>() {
                @Override
                public int compare(AppEntry a, AppEntry b) {
                    return Long.compare(a.lastUsed, b.lastUsed);
                }
            };
        } else {
            comparator = new Comparator<AppEntry>() {
                @Override
                public int compare(AppEntry a, AppEntry b) {
                    return Long.compare(b.installTime, a.installTime);
                }
            };
        }
        // Collections.sort is stable, so entries with equal keys keep their load order.
        Collections.sort(apps, comparator);
    }

    public void uninstall(AppEntry entry) {
        // ACTION_DELETE with a package: URI opens the system uninstall confirmation for that
        // package.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + entry.packageName));
        startActivity(intent);
    }

    /** One installed app. */
    public static class AppEntry {
        public String packageName;
        public String label;
        public long installTime;
        public long lastUsed;
        public long size;
    }

    public class UninstallAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return apps.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_list, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final AppEntry entry = apps.get(position);
            View row = holder.itemView;
            ImageView icon = row.findViewById(R.id.iv_app_icon);
            try {
                // The app may have been removed since the list loaded; then the default activity
                // icon is shown.
                icon.setImageDrawable(getPackageManager().getApplicationIcon(entry.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                icon.setImageDrawable(getPackageManager().getDefaultActivityIcon());
            }
            ((TextView) row.findViewById(R.id.tv_app_name)).setText(entry.label);
            ((TextView) row.findViewById(R.id.tv_desc)).setText(AppContext2.formatSize(entry.size, false) + "  "
                    + DateFormat.format("yyyy-MM-dd", entry.installTime));
            Button action = row.findViewById(R.id.btn_action);
            action.setText(R.string.uninstall_button);
            // The listener is rebound on each bind, so a recycled row uninstalls the entry it
            // currently shows.
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uninstall(entry);
                }
            });
        }
    }
}
