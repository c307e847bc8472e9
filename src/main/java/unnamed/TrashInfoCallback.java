/*
 * Refreshes the trash screen after a TrashInfo changes: it notifies ClearHelper, reloads the
 * category list, recomputes the result summary, and redraws, always returning null. The summary
 * must follow the reload, since it is computed from the freshly assigned categoryList.
 */
package unnamed;

import androidx.arch.core.util.Function;

import com.ralrobex.sdk.trash.BaseTrashUiActivity;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashClearUtils;
import com.qihoo.cleandroid.sdk.i.trashclear.TrashInfo;

public class TrashInfoCallback implements Function {
    public final BaseTrashUiActivity activity;

    public TrashInfoCallback(BaseTrashUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(Object input) {

        TrashInfo info = (TrashInfo) input;
        ClearHelper.instance.onWhitelistChanged(info);
        activity.categoryList = activity.categoryManager.getCategoryList();
        activity.resultInfo =
                TrashClearUtils.getResultInfo(activity.categoryList);

        activity.refreshUi();

        return null;
    }
}
