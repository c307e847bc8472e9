/*
 * Binds a trash category row in a tree list. The checkbox mirrors whether the whole category is
 * selected. A click passes the category to the shared selection listener, redraws the list and
 * notifies the owner.
 */
package unnamed;

import android.view.View;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.trash.adapter.BaseLevelOneNodeBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;

/**
 * 父节点
 */
public class CategoryNodeBinder extends BaseLevelOneNodeBinder {
    public TreeViewAdapter adapter;
    public Function<Void, Void> onCheckChanged;

    public CategoryNodeBinder(TreeViewAdapter adapter, Function<Void, Void> onCheckChanged) {
        this.adapter = adapter;
        this.onCheckChanged = onCheckChanged;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public void bindCategory(ViewHolder holder, TrashCategory category, int level, TreeNode node) {
        // The click listener is replaced on every bind, so a recycled holder always acts on the
        // category it currently shows.
        holder.checkBox.setChecked(category.isSelectedAll);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TrashSelection.listener.onCheckedChanged(category);

                // The redraw comes after the listener call, so rebinding reads the selection state
                // the listener set. The owner callback always receives null.
                adapter.notifyDataSetChanged();
                onCheckChanged.apply(null);
            }
        });
    }
}
