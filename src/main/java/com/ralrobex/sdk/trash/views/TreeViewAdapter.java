/*
 * Flattens a tree of TreeNode objects into the visibleNodes list behind a RecyclerView and keeps
 * that list in step as branches open and close. Each row's view type is its content's getCount()
 * value. onCreateViewHolder inflates that value as a layout resource and matches it against each
 * binder's getCount() to pick the binder that creates and fills the holder. Rows holding a
 * HeaderAdNode get no indentation or click handling; only their ad view is handed to the ad
 * callback. insertChildren and removeChildren edit visibleNodes and return how many rows they
 * added or removed.
 */
package com.ralrobex.sdk.trash.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.trash.adapter.HeaderAdNoderBinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.HeaderAdNode;
import unnamed.NodeClickListener;
import unnamed.TreeNode;

/**
 * Adapter for displaying TreeNode with RecyclerView.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Start padding in pixels per tree level, so a level-2 node gets 2 × 30 = 60.
     */
    public int indentWidth = 30;
    public List<TreeNode> visibleNodes = new ArrayList<>();
    public List<? extends TreeViewBinder> binders;
    public ItemEventListener listener;

    public interface ItemEventListener {
        void onExpandChanged(boolean expand, RecyclerView.ViewHolder holder);

        boolean onNodeClick(TreeNode node, RecyclerView.ViewHolder holder);
    }

    /**
     * With recursionRender, descendants of expanded, non-flat nodes follow their parent; otherwise
     * the list is shown as given, and a null list leaves the adapter empty.
     */
    public TreeViewAdapter(boolean recursionRender, List<TreeNode> nodes, List<? extends TreeViewBinder> binders) {
        if (nodes != null) {
            if (recursionRender) {
                addNodes(nodes);
            } else {
                visibleNodes.addAll(nodes);
            }
        }
        this.binders = binders;
    }

    /**
     * Appends node and its subtree depth-first, whatever its expand state; when node.flat is set,
     * only its direct children are added and the walk does not descend further.
     */
    public static void addNodeRecursively(List<TreeNode> nodes, TreeNode node) {
        nodes.add(node);
        List<TreeNode> children = node.children;
        if (children != null && !children.isEmpty()) {
            node.loadChildren();
            if (node.flat != null) {
                nodes.addAll(node.children);
            } else {
                for (TreeNode child : node.children) {
                    addNodeRecursively(nodes, child);
                }
            }
        }
    }

    /**
     * The result is in pre-order: roots R1 (children A, B) and R2 give R1, A, B, R2.
     */
    public static List<TreeNode> flattenNodes(List<TreeNode> nodes) {
        List<TreeNode> rst = new ArrayList<>();
        for (TreeNode node : nodes) {
            addNodeRecursively(rst, node);
        }
        return rst;
    }

    public final void addNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            visibleNodes.add(node);
            if (node.content instanceof HeaderAdNode) {
                continue;
            }
            if (!node.isFlat() && node.expand) {
                addNodes(node.children);
            }
        }
    }

    @Override
    public int getItemCount() {
        return (visibleNodes == null) ? 0 : visibleNodes.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The content's count is both the view type and the layout id that onCreateViewHolder
        // inflates.
        return visibleNodes.get(position).content.getCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads != null && !payloads.isEmpty()) {
            // Only the first payload is read, and it must be a Bundle; only its IS_EXPAND key is
            // acted on.
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "IS_EXPAND":
                        if (listener != null) {
                            listener.onExpandChanged(bundle.getBoolean(key), holder);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        // The base method forwards to the two-argument onBindViewHolder, so the row is still fully
        // rebound after the payload is handled.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // binders must not be empty; a single binder serves every view type, and a view type that
        // no binder matches falls back to the first binder.
        if (binders.size() == 1) {
            return binders.get(0).createViewHolder(view);
        }
        //for custom layout
        for (TreeViewBinder binder : binders) {
            if (binder.getCount() == viewType) {
                return binder.createViewHolder(view);
            }
        }
        return binders.get(0).createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TreeNode node = visibleNodes.get(position);

        if (node.content instanceof HeaderAdNode) {
            for (TreeViewBinder binder : binders) {
                if (binder.getCount() == node.content.getCount()) {
                    // Assumes the binder matching the ad header's count is a HeaderAdNoderBinder
                    // and that this holder is its ViewHolder type; otherwise the casts throw.
                    HeaderAdNoderBinder adNoderBinder = (HeaderAdNoderBinder) binder;
                    HeaderAdNoderBinder.ViewHolder adHolder = (HeaderAdNoderBinder.ViewHolder) holder;
                    if (adNoderBinder.adCallback != null) {
                        adNoderBinder.adCallback.bindAdView(adHolder.adView);
                    }
                }
            }
        } else {
            holder.itemView.setPaddingRelative(node.getLevel() * indentWidth, 3, 3, 3);
            holder.itemView.setOnClickListener(new NodeClickListener(this, holder));
            for (TreeViewBinder binder : binders) {
                if (binder.getCount() == node.content.getCount()) {
                    binder.bindViewHolder(holder, position, node);
                }
            }
        }
    }

    /**
     * Returns the number of rows inserted: children A (expanded, with two collapsed children) and
     * B at index 5 put A at 5, its children at 6 and 7, and B at 8, and the call returns 4.
     */
    public final int insertChildren(TreeNode parent, int startIndex) {
        int count = 0;
        for (TreeNode child : parent.children) {
            visibleNodes.add(startIndex + count, child);
            count++;
            if (child.expand) {
                count += insertChildren(child, startIndex + count);
            }
        }
        if (!parent.expand) {
            parent.loadChildren();
        }
        return count;
    }

    /**
     * Removes the children of parent and of each expanded descendant and returns the row count; a
     * flat parent removes nothing.
     */
    public final int removeChildren(TreeNode parent, boolean removeTop) {
        if (parent.isFlat()) {
            return 0;
        }

        int count = parent.children.size();
        visibleNodes.removeAll(parent.children);
        for (TreeNode child : parent.children) {
            if (child.expand) {
                count += removeChildren(child, false);
            }
        }

        // Recursive calls pass false, so loadChildren runs only on the node being collapsed.
        if (removeTop) {
            parent.loadChildren();
        }
        return count;
    }
}
