/*
 * Handles two adapter events for the trash tree. An expand change swaps the arrow icon on first-
 * and second-level rows, and a click on a leaf row holding a trash entry opens a details dialog.
 * The dialog shows the path, formatted size and category tips, and its positive button passes the
 * entry to the whitelist callback. A one-slot array shared with the caller holds the open dialog,
 * so each new dialog first dismisses the previous one.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ImageView;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.adapter.BaseLevelOneNodeBinder;
import com.ralrobex.sdk.trash.adapter.LevelTwoNodeBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;

/**
 * Row events of the trash list. A click on an entry without sub-entries opens its details with
 * "add to whitelist", which hands the entry to trashEventListener; other rows expand and collapse,
 * and their arrow follows.
 */
public class TrashEventHandler implements TreeViewAdapter.ItemEventListener {
    /** The details dialog on show, so a second click replaces it. */
    public final Dialog[] dialogHolder;
    /**
     * May be null; the whitelist button then only closes the dialog.
     */
    public final Function<TrashInfo, Void> trashEventListener;
    public final TreeViewAdapter adapter;

    public TrashEventHandler(Dialog[] dialogHolder, Function<TrashInfo, Void> trashEventListener, TreeViewAdapter adapter) {
        this.dialogHolder = dialogHolder;
        this.trashEventListener = trashEventListener;
        this.adapter = adapter;
    }

    @Override
    public void onExpandChanged(boolean expand, RecyclerView.ViewHolder holder) {
        // Holders of any other type leave arrow null, and nothing changes.
        ImageView arrow = null;
        if (holder instanceof BaseLevelOneNodeBinder.ViewHolder) {
            arrow = ((BaseLevelOneNodeBinder.ViewHolder) holder).arrow;
        } else if (holder instanceof LevelTwoNodeBinder.ViewHolder) {
            arrow = ((LevelTwoNodeBinder.ViewHolder) holder).arrow;
        }
        if (arrow != null) {
            arrow.setImageResource(expand ? R.drawable.arrow_open : R.drawable.arrow_closed);
        }
    }

    @Override
    public boolean onNodeClick(TreeNode node, RecyclerView.ViewHolder holder) {
        // Returning false marks the click as not handled here; true tells the adapter it was used.
        if (!node.isLeaf()) {
            return false;
        }
        TrashInfo info;
        TrashCategory category = null;
        if (node.content instanceof TrashInfoNode) {
            info = ((TrashInfoNode) node.content).trashInfo;
            // A category is found only when the direct parent holds a category node; other leaves
            // get no category and so no tips.
            if (node.parent != null && node.parent.content instanceof TrashCategoryNode) {
                category = ((TrashCategoryNode) node.parent.content).category;
            }
        } else {
            // Leaves with any other content, such as sub-entries, are left unhandled.
            return false;
        }
        // The row's own context is used, so the dialog opens over the window that shows the list.
        showDetails(holder.itemView.getContext(), info, category);
        return true;
    }

    public void showDetails(Context context, final TrashInfo info, TrashCategory category) {
        // A dialog still on show is dismissed so at most one details dialog is open; the slot is
        // overwritten below either way.
        if (dialogHolder[0] != null && dialogHolder[0].isShowing()) {
            dialogHolder[0].dismiss();
        }
        StringBuilder message = new StringBuilder();
        // A null path skips the first line, so the message then starts with the size.
        if (info.path != null) {
            message.append(info.path).append('\n');
        }
        // The formatted size fills the string resource's placeholder.
        message.append(context.getString(R.string.trash_detail_size, SdkHelper.formatSizeText(info.size)));
        String tips = category != null ? SdkHelper.getTrashTips(category, info) : "";
        // With no category the tips count as empty, and a null or empty result adds nothing, so
        // there is no trailing blank line.
        if (tips != null && !tips.isEmpty()) {
            message.append('\n').append(tips);
        }
        // show() builds and shows the dialog in one step; its return is kept so the next click can
        // dismiss it.
        dialogHolder[0] = new AlertDialog.Builder(context)
                .setTitle(info.desc)
                .setMessage(message.toString())
                .setPositiveButton(R.string.trash_add_whitelist, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (trashEventListener != null) {
                            // The return value is ignored; info is the final parameter captured by
                            // this listener, so each dialog whitelists its own entry.
                            trashEventListener.apply(info);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
