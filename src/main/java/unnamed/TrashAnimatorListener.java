/*
 * Runs after each animation: drops the first trash item and schedules a refresh, until one item is
 * left, then reports the result.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.ralrobex.sdk.trash.BaseTrashUiActivity;

public class TrashAnimatorListener extends AnimatorListenerAdapter {

    public final BaseTrashUiActivity activity;

    public TrashAnimatorListener(BaseTrashUiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (1 != this.activity.trashItems.size()) {
            this.activity.trashItems.remove(0);
            this.activity.adapter.notifyDataSetChanged();
            // The refresh is posted 50 ms later, after notifyDataSetChanged.
            this.activity.refreshHandler.postDelayed(new Runnable() {
                public void run() {
                    BaseTrashUiActivity.refreshItems(TrashAnimatorListener.this.activity);
                }
            }, 50);
        } else if (!this.activity.mFlagDestroyed) {
            this.activity.onResult(false, this.activity.resultData);
        }
    }
}
