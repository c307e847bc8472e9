/*
 * Shows or hides the activity's compliance layout to match the scene id last stored by
 * InteractiveStartSceneHandler, reaching the activity through that handler.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

public class InteractivePageVisibilityUpdater implements Runnable {
    public final InteractiveStartSceneHandler jsHandler;

    public InteractivePageVisibilityUpdater(final InteractiveStartSceneHandler jsHandler) {
        this.jsHandler = jsHandler;
    }


    @Override
    public void run() {
        // On "prePage" the layout is hidden only when the orientation value equals 301 and the
        // layout is visible; any other orientation leaves it as it is.
        if (InteractiveActivity.getOrientation(jsHandler.activity) == 301L
                && "prePage".equals(InteractiveActivity.getSceneId(jsHandler.activity))
                && InteractiveActivity.getComplianceLayout(jsHandler.activity).getVisibility() == View.VISIBLE) {
            InteractiveActivity.getComplianceLayout(jsHandler.activity).setVisibility(View.GONE);
        } else if ("resultPage".equals(InteractiveActivity.getSceneId(jsHandler.activity))
                && InteractiveActivity.getComplianceLayout(jsHandler.activity).getVisibility() == View.GONE) {
            // On "resultPage" a gone layout is made visible again, while other scene ids change
            // nothing.
            InteractiveActivity.getComplianceLayout(jsHandler.activity).setVisibility(View.VISIBLE);
        }
    }
}
