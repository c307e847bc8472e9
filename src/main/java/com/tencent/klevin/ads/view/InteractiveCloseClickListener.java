/*
 * Click listener whose only action is to call openPermissionPage for its activity, with no
 * fast-click guard.
 */
package com.tencent.klevin.ads.view;

import android.view.View;

public class InteractiveCloseClickListener implements View.OnClickListener {
    public final InteractiveActivity activity;

    public InteractiveCloseClickListener(final InteractiveActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        InteractiveActivity.openPermissionPage(activity);
    }
}
