/*
 * Checks on each global layout pass whether five text views fit within a container. When they
 * overflow, it hides the last three, shows the end-card layout and fills in the ad's app version.
 * The ad-finished flag on InteractiveActivity makes this run at most once: it is checked first and
 * set at the end, so later layout passes do nothing.
 */
package com.tencent.klevin.ads.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InteractiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final InteractiveActivity activity;
    public final TextView firstView;
    public final TextView secondView;
    public final TextView thirdView;
    public final TextView fourthView;
    public final TextView fifthView;
    public final LinearLayout container;
    public final LinearLayout endcardLayout;
    public final TextView versionView;

    public InteractiveLayoutListener(InteractiveActivity interactiveActivity, TextView firstView, TextView secondView,
                                     TextView thirdView, TextView fourthView, TextView fifthView, LinearLayout container,
                                     LinearLayout endcardLayout, TextView versionView) {
        this.activity = interactiveActivity;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.container = container;
        this.endcardLayout = endcardLayout;
        this.versionView = versionView;
    }

    @Override
    public void onGlobalLayout() {
        // Sums the five measured widths; a view that has not been laid out yet reports 0.
        int lineWidth = firstView.getWidth();
        lineWidth += secondView.getWidth();
        lineWidth += thirdView.getWidth();
        lineWidth += fourthView.getWidth();
        lineWidth += fifthView.getWidth();
        // The limit is 90% of the container width, divided first in integer arithmetic: a 1000 px
        // container gives 1000/10*9 = 900, and 1009 px also gives 900 because /10 truncates.
        if (!InteractiveActivity.isAdFinished(activity)
                && lineWidth > container.getWidth() / 10 * 9) {
            //宽度超出时隐藏部分文案
            thirdView.setVisibility(View.GONE);
            fourthView.setVisibility(View.GONE);
            fifthView.setVisibility(View.GONE);
            endcardLayout.setVisibility(View.VISIBLE);
            versionView.setText(activity.adBean.getAdm().appVersion);
            // The flag is set last so the branch above is never taken again on later layout
            // passes.
            InteractiveActivity.setAdFinished(activity, true);
        }
    }
}
