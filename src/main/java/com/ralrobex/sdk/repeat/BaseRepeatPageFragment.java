/*
 * Base for the two list pages of the duplicate-file screen. onViewCreated inflates the page
 * layout, asks the subclass for a TreeViewAdapter built from the host's RepeatFileManager, and
 * wires file-open and expand/collapse handling. The two RepeatActionListener fields flip a file's
 * checked state through toggleCheckItem and then call refreshPageData. refreshPageData redraws the
 * list, lets the subclass update its hint and tells the host BaseRepeatUIActivity to refresh its
 * clean button. The host activity is cast without checks to BaseRepeatLogicActivity and
 * BaseRepeatUIActivity, so it must be both.
 */
package com.ralrobex.sdk.repeat;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.repeat.list.LevelOneGroupBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.talrobex.framework.base.BaseFragment;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;

import java.io.File;
import java.util.List;

import unnamed.AppContext2;
import unnamed.BoostConfig;
import unnamed.MimeTypes;
import unnamed.RepeatActionListener;
import unnamed.RepeatFileItem;
import unnamed.RepeatFileManager;
import unnamed.RepeatGroupHeader;
import unnamed.RepeatItemCallbacks;
import unnamed.RepeatPageEventListener;
import unnamed.SdkHelper;
import unnamed.TreeNode;

/**
 * 子列表页面 Page Fragment 基类。
 */

public abstract class BaseRepeatPageFragment extends BaseFragment {

    /**
     * 列表上方的提示文字
     */
    public TextView hintTop;
    /**
     * Set in onViewCreated only when the manager exists, and null otherwise, which is why the
     * listeners and refreshPageData test it before use.
     */
    public TreeViewAdapter adapter;

    /**
     * An anonymous instance that overrides nothing; both subclasses hand it to their
     * LevelOneGroupBinder.
     */
    public RepeatPageEventListener pageEventListener = new RepeatPageEventListener() {
    };

    /**
     * Used by the recommended page, whose items carry in item.index the position of their group in
     * repeatFileGroups, so the group is looked up directly by that index.
     */
    public RepeatActionListener groupActionListener = new RepeatActionListener() {
        @Override
        public void onAction(int position, RepeatFileItem item) {
            if (getActivity() == null) {
                return;
            }

            if (getRepeatLogic() == null) {
                return;
            }

            RepeatFileGroup fileGroup = null;
            // An index outside repeatFileGroups throws here; the exception is logged and
            // toggleCheckItem is still called, with a null group.
            try {
                fileGroup = getRepeatLogic().repeatFileGroups.get(item.index);
            } catch (Exception e) {
                e.printStackTrace();
            }

            getRepeatLogic().toggleCheckItem(item.fileInfo, fileGroup);

            refreshPageData();

            // refreshPageData skips its full redraw while a scan is running, so the tapped row is
            // still redrawn here in every case.
            if (adapter != null) {
                adapter.notifyItemChanged(position);
            }

        }
    };

    /**
     * Used by the all-files page, where item.index is the file's position inside its group, not a
     * group index, so the group has to be found from the header row above the child.
     */
    public RepeatActionListener childActionListener = new RepeatActionListener() {
        @Override
        public void onAction(int position, RepeatFileItem item) {
            if (getActivity() == null) {
                return;
            }

            if (getRepeatLogic() == null) {
                return;
            }

            // 子项前面是所在组的节点
            int groupIndex = position - item.index - 1;

            // groupIndex is the header row: a child with index 2 at adapter position 7 gives 7 - 2
            // - 1 = 4. This only holds when the group's children sit in order directly after its
            // header.
            RepeatFileGroup repeatFileGroup = null;
            try {
                TreeViewAdapter treeAdapter = adapter;
                List nodes = treeAdapter.visibleNodes;
                // If groupIndex is past the end, groupNode is null and reading its content throws.
                // A negative index also throws in get. Either way the catch logs it and the group
                // stays null.
                TreeNode groupNode = nodes != null && nodes.size() - 1 >= groupIndex
                        ? (TreeNode) treeAdapter.visibleNodes.get(groupIndex) : null;
                repeatFileGroup = ((RepeatGroupHeader) groupNode.content).fileGroup;
            } catch (Exception e) {
                e.printStackTrace();
            }

            getRepeatLogic().toggleCheckItem(item.fileInfo, repeatFileGroup);

            refreshPageData();

            if (adapter != null) {
                adapter.notifyItemChanged(position);

                // A negative groupIndex means no header row exists for this child, so the whole
                // list is redrawn instead of one header.
                if (groupIndex >= 0) {
                    adapter.notifyItemChanged(groupIndex);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

        }
    };

    /**
     * 刷新依赖于数据模型的列表、提示和清理按钮。
     */
    public void refreshPageData() {

        // While the manager reports scanning, nothing is redrawn, including the hint and the clean
        // button.
        if (getRepeatLogic() != null && getRepeatLogic().scanning) {
            // 扫描中不刷新
            return;
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateHint();

        // Unchecked cast: the host must be a BaseRepeatUIActivity for the clean button to be
        // refreshed.
        if (getActivity() != null) {
            ((BaseRepeatUIActivity) getActivity()).refreshCleanButton();
        }
    }

    @Nullable
    public RepeatFileManager getRepeatLogic() {
        if (getActivity() == null) {
            return null;
        }
        // The host must extend BaseRepeatLogicActivity. Returns null once detached, so callers
        // check before use.
        BaseRepeatLogicActivity activity = (BaseRepeatLogicActivity) getActivity();
        return activity.repeatLogic;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.repeat_fragment_list_page, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewStub emptyStub = (ViewStub) view.findViewById(R.id.repeat_empty_stub);
        RecyclerView listView = (RecyclerView) view.findViewById(R.id.repeat_list);
        hintTop = (TextView) view.findViewById(R.id.repeat_hint_top);
        // The layout manager is set before the manager check. Without a manager the page keeps an
        // empty RecyclerView with no adapter, and the empty stub is not shown.
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        if (getRepeatLogic() == null) {
            return;
        }
        // The manager's itemCallbacks object is passed to the subclass, which hands it on to its
        // item binders.
        adapter = createAdapter(getRepeatLogic(), getRepeatLogic().itemCallbacks);

        adapter.listener = new TreeViewAdapter.ItemEventListener() {
            @Override
            public boolean onNodeClick(TreeNode node, RecyclerView.ViewHolder binder) {
                // Leaves are file rows and open the file; any other node is a group header whose
                // arrow icon is updated.
                if (node.isLeaf()) {
                    String filePath = SdkHelper.getRepeatFilePath(((RepeatFileItem) node.content).fileInfo);
                    String mimeType = "*/*";
                    int dotIndex = filePath.lastIndexOf('.');
                    if (dotIndex != -1) {
                        String end = filePath.substring(dotIndex + 1, filePath.length()).toLowerCase();
                        mimeType = MimeTypes.getMimeType(end);
                        if (mimeType == null) {
                            mimeType = "*/*";
                        }
                    }
                    TextUtils.isEmpty(mimeType);
                    // 创建打开 Intent
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        BoostConfig config = BoostConfig.instance;
                        File file = new File(filePath);
                        // 此处总会失败，由下方提示无法打开
                        throw null;
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        AppContext2.showToastById(R.string.clean_sdk_file_brower_notopen_tips);
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppContext2.showToastById(R.string.clean_sdk_file_brower_notopen_tips);
                    }

                } else {
                    // expand is the inverse of the node's current flag, that is the state this tap
                    // leads to, and the header arrow is set to match before returning.
                    boolean expand = !node.expand;
                    if (binder instanceof LevelOneGroupBinder.ViewHolder) {
                        ((LevelOneGroupBinder.ViewHolder) binder).arrow.setImageResource(
                                expand ? R.drawable.arrow_open : R.drawable.arrow_closed
                        );
                    }
                }
                return false;
            }

            @Override
            public void onExpandChanged(boolean isExpand, RecyclerView.ViewHolder binder) {
                // Sets the header arrow to the expansion state passed in, for expansion changes
                // reported by the adapter.
                if (binder instanceof LevelOneGroupBinder.ViewHolder) {
                    ((LevelOneGroupBinder.ViewHolder) binder).arrow.setImageResource(
                            isExpand ? R.drawable.arrow_open : R.drawable.arrow_closed
                    );
                }
            }
        };
        listView.setAdapter(adapter);

        // An empty adapter shows the empty-state stub instead of refreshing, so the hint and clean
        // button are not touched for an empty page.
        if (adapter.getItemCount() == 0) {
            if (emptyStub != null) {
                emptyStub.inflate();
            }
        } else {
            // 仅在有数据时刷新.
            refreshPageData();
        }
    }

    /**
     * Called from refreshPageData each time the page is refreshed. Implementations must allow for
     * hintTop still being null.
     */
    public abstract void updateHint();

    /**
     * Called once per onViewCreated, and only when the manager exists. The checker is the
     * manager's itemCallbacks, meant for the item binders.
     */
    public abstract TreeViewAdapter
            createAdapter(@NonNull RepeatFileManager repeatFileModel, @NonNull RepeatItemCallbacks checker);


}
