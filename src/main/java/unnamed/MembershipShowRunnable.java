/*
 * Runnable that updates the membership center activity reached through the callback holder. Only
 * when field e is not VISIBLE does it switch to the button layout. In that case it shows j and h,
 * hides f with GONE, and gives i a new MembershipButtonClickListener.
 */
package unnamed;

import android.view.View;

import com.cmcm.cmgame.membership.MembershipCenterActivity;

public class MembershipShowRunnable implements Runnable {
    public final MembershipPageCallback holder;

    public MembershipShowRunnable(MembershipPageCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        MembershipCenterActivity activity = holder.activity;
        // Both INVISIBLE and GONE pass this check.
        if (activity.e.getVisibility() != View.VISIBLE) {
            // 展示 button 布局
            activity.j.setVisibility(View.VISIBLE);
            activity.f.setVisibility(View.GONE);
            activity.h.setVisibility(View.VISIBLE);
            activity.i.setOnClickListener(new MembershipButtonClickListener(activity));
        }
    }
}
