/*
 * Shows the process-clean whitelist held in items, which the page fills. Each row looks up the
 * app's label and icon from PackageManager at bind time. remove drops the row and clears the
 * package from ProcessClearManager's selectedPackages. When the context is the whitelist activity,
 * it also removes and saves the entry through its whitelistImpl, marks the page changed, records
 * the package in selectedNumbers and shows the empty hint once no rows are left.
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
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.whitelist.WhitelistInfo;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.whitelist.ProcessCleanWhiteListActivity;
import com.talrobex.framework.view.HintView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ProcessClearManager;

/**
 * Rows of the process-clean whitelist: app icon and name with a remove button. Removing takes the
 * app off the whitelist for good, so the next memory boost may stop it again.
 */
public class PcWhiteListAdapter extends RecyclerView.Adapter<PcWhiteListAdapter.ViewHolder> {
    /**
     * The order of this list is the row order; remove finds rows with indexOf, so of two equal
     * entries the first is the one removed.
     */
    public final List<WhitelistInfo> items = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.whitelist_item_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final WhitelistInfo info = items.get(position);
        Context context = holder.itemView.getContext();
        PackageManager pm = context.getPackageManager();
        // The package name stays as the label when the app cannot be looked up.
        String name = info.packageName;
        try {
            name = String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(info.packageName, 0)));
            holder.icon.setImageDrawable(pm.getApplicationIcon(info.packageName));
        } catch (Throwable e) {
            holder.icon.setImageDrawable(pm.getDefaultActivityIcon());
        }
        holder.name.setText(name);
        holder.desc.setText(info.packageName);
        // The listener captures info rather than the position, so a click after earlier removals
        // still finds the right entry.
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity part of remove runs only when this view's context is a
                // ProcessCleanWhiteListActivity.
                remove(v.getContext(), info);
            }
        });
    }

    /**
     * Takes the entry off the stored whitelist and off the memory boost's kept list, and tells the
     * page its list changed.
     */
    public void remove(Context context, WhitelistInfo info) {
        // Looked up again at click time. An index of -1 means the entry is already gone, for
        // example after a double tap, so nothing is done twice.
        int index = items.indexOf(info);
        if (index < 0) {
            return;
        }
        items.remove(index);
        // Notified right after the list change, so the RecyclerView's positions stay in step with
        // items.
        notifyItemRemoved(index);
        ProcessClearManager manager = ProcessClearManager.getInstance();
        manager.selectedPackages.remove(info.packageName);
        if (context instanceof ProcessCleanWhiteListActivity) {
            ProcessCleanWhiteListActivity activity = (ProcessCleanWhiteListActivity) context;
            activity.whitelistImpl.remove(info);
            // Saved at once, so the removal persists even if the page closes without further
            // action.
            activity.whitelistImpl.save();
            activity.hasChanged = true;
            activity.selectedNumbers.add(info.packageName);
            // The empty-state hint appears only when the last row is removed.
            if (items.isEmpty()) {
                activity.hintView.showState(HintView.HintState.NO_DATA,
                        activity.getString(R.string.processCleanWhiteListNoDataClick),
                        activity.getString(R.string.processCleanWhiteListNoData));
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Views of one row. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;
        public final TextView desc;
        public final View remove;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_app_icon);
            name = itemView.findViewById(R.id.tv_app_name);
            desc = itemView.findViewById(R.id.tv_whitelist_desc);
            remove = itemView.findViewById(R.id.btn_whitelist_remove);
        }
    }
}
