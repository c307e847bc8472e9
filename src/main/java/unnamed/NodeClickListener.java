/*
 * Handles a click on one tree row. It finds the row's node in the adapter's visibleNodes by the
 * holder's current position and lets the adapter's listener consume the click. Otherwise it
 * toggles the node, tells the RecyclerView which rows were inserted or removed, and sends an
 * IS_EXPAND payload so the row can redraw only its expand state.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.trash.views.TreeViewAdapter;

/**
 * Click on a tree row: the adapter's listener may take it; otherwise a node with children is
 * expanded or collapsed in place.
 */
public class NodeClickListener implements View.OnClickListener {
    public final TreeViewAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public NodeClickListener(TreeViewAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position is -1 (NO_POSITION) while the row is not bound or is being removed; the
        // bounds check drops such clicks.
        int position = holder.getAdapterPosition();
        if (position < 0 || position >= adapter.visibleNodes.size()) {
            return;
        }
        TreeNode node = adapter.visibleNodes.get(position);
        if (adapter.listener != null && adapter.listener.onNodeClick(node, holder)) {
            return;
        }
        // Leaf and flat nodes have no rows to show or hide, so the click ends here.
        if (node.isLeaf() || node.isFlat()) {
            return;
        }
        boolean wasExpanded = node.expand;
        if (wasExpanded) {
            // Children sit right below their node, so the range starts at position + 1, and the
            // helpers return the row count; e.g. a node at 4 with 3 visible children removes rows
            // 5 to 7.
            adapter.notifyItemRangeRemoved(position + 1, adapter.removeChildren(node, true));
        } else {
            adapter.notifyItemRangeInserted(position + 1, adapter.insertChildren(node, position + 1));
        }
        Bundle payload = new Bundle();
        payload.putBoolean("IS_EXPAND", !wasExpanded);
        // The payload carries the new state, letting the bound row update its expand indicator
        // without a full rebind.
        adapter.notifyItemChanged(position, payload);
    }
}
