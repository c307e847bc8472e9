/*
 * Binds group header rows for the TreeViewBinder base. createViewHolder wraps a row view in
 * ViewHolder, and bindViewHolder fills it from the node's RepeatGroupHeader and that header's
 * RepeatFileGroup. The event listener is only stored here.
 */
package com.ralrobex.sdk.repeat.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import unnamed.RepeatGroupHeader;
import unnamed.RepeatPageEventListener;
import unnamed.SdkHelper;
import unnamed.TreeNode;

/**
 * Binder of a duplicate group's header row: the first file's path, the number of copies and their
 * size, and the expand arrow.
 */
public class LevelOneGroupBinder extends TreeViewBinder<RecyclerView.ViewHolder> {
    public final RepeatPageEventListener eventListener;

    public LevelOneGroupBinder(RepeatPageEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public int getCount() {
        // getCount returns the layout resource of a header row, not a count.
        return R.layout.repeat_item_group;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every node bound here must hold a RepeatGroupHeader, or the cast throws
        // ClassCastException.
        RepeatGroupHeader header = (RepeatGroupHeader) node.content;
        RepeatFileGroup group = header.fileGroup;
        viewHolder.title.setText(header.shortPath);
        // repeat_group_info receives the copy count and the total size as formatted text.
        viewHolder.desc.setText(viewHolder.itemView.getContext().getString(R.string.repeat_group_info,
                group.totalCount, SdkHelper.formatSizeText(group.totalSize)));
        // The arrow follows node.expand at bind time, so a row has to be bound again after it is
        // expanded or collapsed to show the new arrow.
        viewHolder.arrow.setImageResource(node.expand ? R.drawable.arrow_open : R.drawable.arrow_closed);
    }

    /** Views of a group header row. */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        public final ImageView arrow;
        public final TextView title;
        public final TextView desc;

        public ViewHolder(View itemView) {
            super(itemView);
            arrow = findView(R.id.repeat_group_arrow);
            title = findView(R.id.tv_title);
            desc = findView(R.id.tv_desc);
        }
    }
}
