/*
 * Binds rows two levels below a category. It finds the category through the grandparent node and
 * reuses LevelTwoNodeBinder.bindInfo for the icon, name, size, tips and check box. The arrow is
 * always hidden, because these rows never expand.
 */
package com.ralrobex.sdk.trash.adapter;

import android.view.View;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;

import unnamed.SubTrashInfoNode;
import unnamed.TrashCategoryNode;
import unnamed.TreeNode;

/**
 * Binder of a sub-entry row (an entry's "subList"): the same row as an entry, one level deeper.
 */
public class LevelThreeNodeBinder extends LevelTwoNodeBinder {

    public LevelThreeNodeBinder(boolean portrait, TreeViewAdapter adapter, Function<Void, Void> reloadTree) {
        super(portrait, adapter, reloadTree);
    }

    @Override
    public int getCount() {
        return R.layout.trash_item_sub_info;
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Walks up two levels, first to the entry and then to the category. A missing parent or
        // grandparent gives null, and the row is then bound without an icon or tips.
        TreeNode categoryNode = node.parent != null ? node.parent.parent : null;
        TrashCategory category = categoryNode != null && categoryNode.content instanceof TrashCategoryNode
                ? ((TrashCategoryNode) categoryNode.content).category : null;
        // The content must be a SubTrashInfoNode, or the cast throws.
        bindInfo(viewHolder, ((SubTrashInfoNode) node.content).trashInfo, category);
        // Set after bindInfo, so it wins over any state a recycled view carried.
        viewHolder.arrow.setVisibility(View.GONE);
    }
}
