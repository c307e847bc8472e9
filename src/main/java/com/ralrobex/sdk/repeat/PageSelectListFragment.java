/*
 * Builds the recommended page as a flat list of one node per RepeatSelectItem, each holding its
 * file and group index. Taps on these rows go to groupActionListener, which looks up the group in
 * repeatFileGroups by that index. The hint is a fixed safe-clear message.
 */
package com.ralrobex.sdk.repeat;

import androidx.annotation.NonNull;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.repeat.list.LevelOneGroupBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.ralrobex.sdk.trash.views.TreeViewBinder;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.RepeatFileManager;
import unnamed.RepeatItemCallbacks;
import unnamed.RepeatSelectItem;
import unnamed.SelectItem;
import unnamed.SelectItemBinder;
import unnamed.TreeNode;

/**
 * 最佳建议列表页面。
 */
public class PageSelectListFragment extends BaseRepeatPageFragment {

    /**
     * 显示安全清理提示
     */
    @Override
    public void updateHint() {

        // hintTop is null until onViewCreated has run.
        if (hintTop == null) {
            return;
        }

        hintTop.setText(R.string.repeat_file_hint_safe_clear);

    }

    @Override
    public TreeViewAdapter createAdapter(@NonNull RepeatFileManager data, @NonNull RepeatItemCallbacks checker) {

        List<RepeatSelectItem> selectInfos = data.selectItems;

        List<TreeNode> repeatContents = new ArrayList<>();
        for (RepeatSelectItem selectItem : selectInfos) {
            // The nodes have no children, so the list is passed to the adapter as is, with no
            // flattening step.
            repeatContents.add(new TreeNode(new SelectItem(selectItem.fileInfo, selectItem.index)));
        }

        return new TreeViewAdapter(false, repeatContents, AppContext2.newArrayList(new TreeViewBinder[]{
                new LevelOneGroupBinder(pageEventListener), new SelectItemBinder(groupActionListener, checker)}));

    }
}
