/*
 * Renders the top level of the trash tree. bindViewHolder takes the category from the node's
 * TrashCategoryNode and fills the title, the formatted size and the open or closed arrow. It then
 * passes the holder, category, depth and node to bindCategory, so the subclass finishes the row.
 * The holder passed in must be this class's ViewHolder, or the cast fails.
 */
package com.ralrobex.sdk.trash.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import unnamed.SdkHelper;
import unnamed.TrashCategoryNode;
import unnamed.TreeNode;

/**
 * Binder of a trash category row: title, size and expand arrow; subclasses bind the check box.
 */
public abstract class BaseLevelOneNodeBinder extends TreeViewBinder<RecyclerView.ViewHolder> {

    public abstract void bindCategory(ViewHolder holder, TrashCategory category, int level, TreeNode node);

    @Override
    public int getCount() {
        // Returns the row's layout resource id, not a number of items.
        return R.layout.trash_item_category;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The node's content must be a TrashCategoryNode; any other content throws
        // ClassCastException here.
        TrashCategory category = ((TrashCategoryNode) node.content).category;
        viewHolder.title.setText(category.desc);
        viewHolder.size.setText(SdkHelper.formatSizeText(category.size));
        // The arrow reads node.expand only at bind time, so a change to expand shows only after
        // the row is bound again.
        viewHolder.arrow.setImageResource(node.expand ? R.drawable.arrow_open : R.drawable.arrow_closed);
        // Called after the common views are set, so a subclass can override any of them.
        bindCategory(viewHolder, category, node.getLevel(), node);
    }

    /** Views of a category row. */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        public final ImageView arrow;
        public final TextView title;
        public final TextView size;
        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            arrow = findView(R.id.trash_arrow);
            title = findView(R.id.tv_title);
            size = findView(R.id.tv_desc);
            checkBox = findView(R.id.trash_checkbox);
        }
    }
}
