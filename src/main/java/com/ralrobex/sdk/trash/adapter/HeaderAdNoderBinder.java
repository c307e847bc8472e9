/*
 * Supplies the ad row of the trash list. The binder only holds the ad callback, and its ViewHolder
 * exposes the container from the ad layout; binding changes nothing, so whatever is placed in the
 * container stays across rebinds.
 */
package com.ralrobex.sdk.trash.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import unnamed.AdClickListener;
import unnamed.TreeNode;

/**
 * Binder of the ad row of the flat trash list; the adapter hands the row's container to adCallback.
 */
public class HeaderAdNoderBinder extends TreeViewBinder<RecyclerView.ViewHolder> {
    /**
     * Public for the adapter to read; this class never calls it.
     */
    public final AdClickListener adCallback;

    public HeaderAdNoderBinder(AdClickListener adCallback) {
        this.adCallback = adCallback;
    }

    @Override
    public int getCount() {
        return R.layout.trash_item_header_ad;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    /**
     * Nothing is bound per position: the row's content lives in adView and is left as it is.
     */
    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, TreeNode node) {
    }

    /** The ad row: one container. */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        public final ViewGroup adView;

        public ViewHolder(View itemView) {
            super(itemView);
            adView = findView(R.id.trash_ad_container);
        }
    }
}
