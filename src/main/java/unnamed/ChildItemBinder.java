/*
 * Draws one duplicate-file row in a tree list and turns check box taps into selection changes. The
 * box's state comes from the checker callbacks, while a tap writes the new state onto the file
 * info itself and then hands the row's adapter position and item to the action listener. The
 * node's content must be a RepeatFileItem, or the cast in binding fails.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileInfo;
import com.ralrobex.sdk.R;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

/**
 * Binder of a file row of the all-files page: name, folder, size and check box. Toggling flips the
 * file's selection and then tells the listener.
 */
public class ChildItemBinder extends TreeViewBinder<RecyclerView.ViewHolder> {
    public final RepeatActionListener listener;
    public final RepeatItemCallbacks checker;

    public ChildItemBinder(RepeatActionListener listener, RepeatItemCallbacks checker) {
        this.listener = listener;
        this.checker = checker;
    }

    @Override
    public int getCount() {
        return R.layout.repeat_item_child;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(final RecyclerView.ViewHolder holder, int position, TreeNode node) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final RepeatFileItem item = (RepeatFileItem) node.content;
        RepeatFileInfo info = item.fileInfo;
        viewHolder.name.setText(info.filename);
        viewHolder.path.setText(info.path);
        viewHolder.size.setText(SdkHelper.formatSizeText(info.size));
        // The checked state is taken from the checker, not straight from the file info, so the
        // checker decides what a rebound row shows.
        viewHolder.checkBox.setChecked(checker.isChecked(info));
        // A new listener is set on every bind, so a recycled row never acts on the item it showed
        // before.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.fileInfo.isSelected = ((CheckBox) v).isChecked();
                if (listener != null) {
                    // The position is read at click time; if the row has left the adapter,
                    // RecyclerView reports NO_POSITION (-1).
                    listener.onAction(holder.getAdapterPosition(), item);
                }
            }
        });
    }

    /** Views of a file row. */
    public static class ViewHolder extends TreeViewBinder.ViewHolder {
        public final TextView name;
        public final TextView path;
        public final TextView size;
        public final CheckBox checkBox;

        /**
         * The view ids must exist in the row layout, since every field is looked up once here.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            name = findView(R.id.tv_title);
            path = findView(R.id.repeat_item_path);
            size = findView(R.id.tv_desc);
            checkBox = findView(R.id.repeat_item_checkbox);
        }
    }
}
