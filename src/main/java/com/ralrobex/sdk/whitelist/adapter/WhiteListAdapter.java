/*
 * Merges up to three whitelist lists into one list of rows, reusing PcWhiteListAdapter's row
 * holder and layout. An entry equal to one already added is skipped, so an entry found in two
 * lists shows once. Installed apps show their label and icon, and other entries such as paths fall
 * back to the file name. A remove click drops the row, notifies the view, and only then calls
 * onRemove with the entry.
 */
package com.ralrobex.sdk.whitelist.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.ralrobex.sdk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the trash whitelists (the three lists one after another), each with a remove button.
 * The adapter keeps its own copy of the entries; on remove it drops the row first and then hands
 * the entry to onRemove, which takes it off the stored lists.
 */
public class WhiteListAdapter extends RecyclerView.Adapter<PcWhiteListAdapter.ViewHolder> {
    /**
     * A separate list: removing a row here leaves list1, list2 and list3 unchanged, so onRemove
     * must update them.
     */
    public final List<WhitelistInfo> items = new ArrayList<>();
    /**
     * May be null, in which case removal affects only the rows; its return value is ignored.
     */
    public final Function<WhitelistInfo, Object> onRemove;

    public WhiteListAdapter(List<WhitelistInfo> list1, List<WhitelistInfo> list2, List<WhitelistInfo> list3,
                            Function<WhitelistInfo, Object> onRemove) {
        this.onRemove = onRemove;
        addAll(list1);
        addAll(list2);
        addAll(list3);
    }

    /**
     * Skips a null list and any entry already present by equals. Each contains call scans every
     * row added so far.
     */
    public void addAll(List<WhitelistInfo> list) {
        if (list == null) {
            return;
        }
        for (WhitelistInfo info : list) {
            if (!items.contains(info)) {
                items.add(info);
            }
        }
    }

    @NonNull
    @Override
    public PcWhiteListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PcWhiteListAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whitelist_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PcWhiteListAdapter.ViewHolder holder, int position) {
        final WhitelistInfo info = items.get(position);
        Context context = holder.itemView.getContext();
        PackageManager pm = context.getPackageManager();
        // An entry is a package (app cache, residue) or a file path.
        String name = info.packageName;
        ImageView icon = holder.icon;
        try {
            name = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(info.packageName, 0)));
            icon.setImageDrawable(pm.getApplicationIcon(info.packageName));
        } catch (Throwable e) {
            // Only a value that contains the separator is treated as a path: /x/y/log.txt becomes
            // log.txt, while an unknown package name stays whole.
            if (info.packageName != null && info.packageName.indexOf(File.separatorChar) >= 0) {
                name = new File(info.packageName).getName();
            }
            icon.setImageDrawable(pm.getDefaultActivityIcon());
        }
        holder.name.setText(name);
        TextView desc = holder.desc;
        desc.setText(info.packageName);
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looked up at click time, so the index stays right after earlier removals; -1
                // ignores a repeated click.
                int index = items.indexOf(info);
                if (index < 0) {
                    return;
                }
                items.remove(index);
                notifyItemRemoved(index);
                if (onRemove != null) {
                    // Called after the row is gone, so the row stays removed even if onRemove
                    // fails.
                    onRemove.apply(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
