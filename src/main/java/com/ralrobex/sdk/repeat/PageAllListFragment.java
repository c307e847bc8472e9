/*
 * Builds the all-files page. Each duplicate group becomes a parent TreeNode headed by its first
 * file's path, with one child per file that carries the file's position within the group. The tree
 * is flattened for TreeViewAdapter, and child taps go to childActionListener, which depends on
 * that position to find the header row. The hint shows the total file count and duplicate size
 * from clearStats.
 */
package com.ralrobex.sdk.repeat;

import androidx.annotation.NonNull;

import com.ralrobex.sdk.R;
import com.ralrobex.sdk.repeat.list.LevelOneGroupBinder;
import com.ralrobex.sdk.trash.views.TreeViewAdapter;
import com.ralrobex.sdk.trash.views.TreeViewBinder;
import com.qihoo.cleandroid.sdk.i.repeatfileclear.RepeatFileGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;
import unnamed.ChildItemBinder;
import unnamed.RepeatChildItem;
import unnamed.RepeatClearStats;
import unnamed.RepeatFileManager;
import unnamed.RepeatGroupHeader;
import unnamed.RepeatItemCallbacks;
import unnamed.SdkHelper;
import unnamed.TreeNode;

/**
 * 全部文件页面。按文件组列出所有重复文件。
 */
public class PageAllListFragment extends BaseRepeatPageFragment {
    @Override
    public void updateHint() {
        // hintTop is null until onViewCreated has run.
        if (hintTop == null) {
            return;
        }

        if (getRepeatLogic() != null) {
            RepeatClearStats stats = getRepeatLogic().clearStats;
            long fileCount = stats.fileCount;
            long repeatSize = stats.repeatSize;
            hintTop.setText(getString(R.string.clear_sdk_repeatfile_content_title,
                    fileCount, SdkHelper.formatSizeText(repeatSize)));
        }
    }

    @Override
    public TreeViewAdapter createAdapter(@NonNull RepeatFileManager groups, @NonNull RepeatItemCallbacks checker) {
        List<RepeatFileGroup> repeatFileGroups = groups.repeatFileGroups;

        // 列表内容，每个文件组一个父节点
        List<TreeNode> repeatContents = new ArrayList<>();
        for (RepeatFileGroup repeatFileGroup : repeatFileGroups) {
            // A group with no files gets an empty header path instead of failing on get(0).
            String shortPath = repeatFileGroup.repeatFileList.isEmpty() ? "" : SdkHelper.getRepeatFilePath(repeatFileGroup.repeatFileList.get(0));

            TreeNode groupNode = new TreeNode<>(new RepeatGroupHeader(repeatFileGroup, shortPath));
            for (int i = 0; i < repeatFileGroup.repeatFileList.size(); i++) {
                // i is the child index that childActionListener subtracts from the adapter
                // position to reach this group's header row.
                groupNode.addChild(new TreeNode(new RepeatChildItem(repeatFileGroup.repeatFileList.get(i), i)));
            }
            repeatContents.add(groupNode);
        }

        // The parent and child nodes are flattened into a single list before being handed to the
        // adapter.
        List<TreeNode> treeNodes = TreeViewAdapter.flattenNodes(repeatContents);
        return new TreeViewAdapter(false, treeNodes, AppContext2.newArrayList(new TreeViewBinder[]{
                new LevelOneGroupBinder(pageEventListener),
                new ChildItemBinder(childActionListener, checker)}));
    }
}
