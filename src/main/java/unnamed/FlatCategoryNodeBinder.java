/*
 * Binds a level-one category row of the flat list, reusing the base binder's ViewHolder.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.ralrobex.sdk.trash.adapter.BaseLevelOneNodeBinder;

/**
 * Category row of the flat (landscape) trash list: a heading over its entries, without check box
 * or arrow.
 */
public class FlatCategoryNodeBinder extends BaseLevelOneNodeBinder {

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindCategory(ViewHolder holder, TrashCategory category, int level, TreeNode node) {
        // Only visibility changes here. The category, level and node arguments are not read.
        holder.checkBox.setVisibility(View.GONE);
        holder.arrow.setVisibility(View.GONE);
    }
}
