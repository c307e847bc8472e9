/*
 * Binds one trash entry row and owns the check-box path. bindViewHolder resolves the parent
 * category and bindInfo fills the views. A click writes the new state into the TrashInfo, reports
 * it through TrashSelection.listener, redraws the whole adapter and runs reloadTree.
 * LevelThreeNodeBinder reuses bindInfo, so a change there affects rows at both depths. portrait
 * decides whether the expand arrow can show at all.
 */
package com.ralrobex.sdk.trash.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.arch.core.util.Function;
import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.trashclear.TrashCategory;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import java.io.File;

import unnamed.SdkHelper;
import unnamed.TrashCategoryNode;
import unnamed.TrashInfoNode;
import unnamed.TrashSelection;
import unnamed.TreeNode;

/**
 * Binder of a trash entry row: icon, name, size, clean advice and check box. Checking reports the
 * entry to the trash engine and then asks the page to reload its totals.
 */
public class LevelTwoNodeBinder extends TreeViewBinder<RecyclerView.ViewHolder> {
    /**
     * False for the flat list: the arrow then stays hidden on every row.
     */
    public final boolean portrait;
    /**
     * Redrawn in full after each check-box click.
     */
    public final TreeViewAdapter adapter;
    /**
     * May be null, which skips the reload after a click.
     */
    public final Function<Void, Void> reloadTree;

    public LevelTwoNodeBinder(boolean portrait, TreeViewAdapter adapter, Function<Void, Void> reloadTree) {
        this.portrait = portrait;
        this.adapter = adapter;
        this.reloadTree = reloadTree;
    }

    @Override
    public int getCount() {
        return R.layout.trash_item_info;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final TrashInfo info = ((TrashInfoNode) node.content).trashInfo;
        // The category comes from the direct parent only when that parent holds a
        // TrashCategoryNode. Otherwise it is null, and bindInfo then leaves the icon untouched and
        // shows no tips.
        TrashCategory category = node.parent != null && node.parent.content instanceof TrashCategoryNode
                ? ((TrashCategoryNode) node.parent.content).category : null;
        bindInfo(viewHolder, info, category);
        // Only an entry with sub-entries expands; in the flat (landscape) list it never does.
        viewHolder.arrow.setVisibility(portrait && !node.isLeaf() ? View.VISIBLE : View.GONE);
        // The image follows expand even while the arrow is hidden.
        viewHolder.arrow.setImageResource(node.expand ? R.drawable.arrow_open : R.drawable.arrow_closed);
    }

    /**
     * Fills an entry row from info and, when it is known, its category; info must not be null. The
     * category picks the icon and tips, and without it the icon keeps whatever the recycled view
     * showed before.
     */
    public final void bindInfo(ViewHolder viewHolder, final TrashInfo info, TrashCategory category) {
        if (category != null) {
            viewHolder.icon.setImageDrawable(SdkHelper.getTrashIcon(category.type, info));
        }
        String name = info.desc;
        // The name falls back to the last path segment: an entry with an empty desc and path
        // a/b/app.log shows app.log. With no path either, the empty desc stays.
        if (TextUtils.isEmpty(name) && info.path != null) {
            name = new File(info.path).getName();
        }
        viewHolder.title.setText(name);
        viewHolder.size.setText(SdkHelper.formatSizeText(info.size));
        String tips = category != null ? SdkHelper.getTrashTips(category, info) : "";
        viewHolder.tips.setText(tips);
        // Empty tips hide the line so the row shrinks instead of leaving a blank gap.
        viewHolder.tips.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
        // setChecked does not fire a click listener, so rebinding a row never reports a selection
        // change.
        viewHolder.checkBox.setChecked(info.isSelected);
        // A new listener on each bind replaces the one from the row's previous entry, so a click
        // always acts on the info bound last.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked state is stored in the TrashInfo itself, which is why binding reads
                // info.isSelected.
                info.isSelected = ((CheckBox) v).isChecked();
                if (TrashSelection.listener != null) {
                    TrashSelection.listener.onCheckedChanged(info);
                }
                // Redraws every row, not just this one, before reloadTree lets the page recompute
                // its totals.
                adapter.notifyDataSetChanged();
                if (reloadTree != null) {
                    reloadTree.apply(null);
                }
            }
        });
    }

    /** Views of an entry row. */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        public final ImageView icon;
        public final ImageView arrow;
        public final TextView title;
        public final TextView size;
        public final TextView tips;
        public final CheckBox checkBox;

        public ViewHolder(View itemView) {
            super(itemView);
            icon = findView(R.id.trash_icon);
            arrow = findView(R.id.trash_arrow);
            title = findView(R.id.tv_title);
            size = findView(R.id.tv_desc);
            tips = findView(R.id.trash_tips);
            checkBox = findView(R.id.trash_checkbox);
        }
    }
}
