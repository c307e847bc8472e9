/*
 * Binds DownloadTask items to rows and passes row taps to an optional ItemListener. clear and
 * addAll change the shared data list and then refresh the whole list.
 */
package com.talrobex.ad.lucky.adapter;

import android.view.View;
import android.widget.TextView;

import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;

import java.util.List;

import unnamed.DownloadTask;

/**
 * Rows of the lucky-money task list; a tap on a task goes to the item listener.
 */
public class LuckyMoneyPartAdapter extends BaseQuickAdapter<DownloadTask> {

    /** Taps on a task. */
    public interface ItemListener {
        void onTaskClick(DownloadTask task);
    }

    /**
     * Read only when a row is tapped, so it can be set or changed after rows are bound; null
     * ignores taps.
     */
    public ItemListener itemListener;

    public LuckyMoneyPartAdapter(int layoutResId) {
        // The base adapter gets null for its data here.
        super(layoutResId, null);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<DownloadTask> tasks) {
        data.addAll(tasks);
        notifyDataSetChanged();
    }

    @Override
    public void convert(BaseViewHolder holder, final DownloadTask item, int position) {
        // Only a row whose root view is a TextView gets the task name.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(item.name);
        }
        // The click listener is set again on every bind, so a recycled row always reports the item
        // it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onTaskClick(item);
                }
            }
        });
    }
}
