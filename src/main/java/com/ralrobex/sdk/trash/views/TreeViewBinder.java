/*
 * Base for binders that build and fill RecyclerView holders for tree rows; its CountProvider
 * getCount() names the view type, which the adapter compares with each node content's count to
 * choose the binder.
 */
package com.ralrobex.sdk.trash.views;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.CountProvider;
import unnamed.TreeNode;

/**
 * Base Binder class for RecyclerView ViewHolder
 */
public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements CountProvider {
    public abstract VH createViewHolder(View itemView);

    public abstract void bindViewHolder(VH holder, int position, TreeNode node);

    /**
     * Generic ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public <T extends View> T findView(@IdRes int id) {
            return itemView.findViewById(id);
        }
    }

}
