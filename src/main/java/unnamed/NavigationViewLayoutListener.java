/*
 * On each global layout pass, decides whether the navigation view draws its top and bottom inset
 * foregrounds. The top inset is drawn when the view's top edge sits at screen y 0. The bottom
 * inset is drawn only when the context is an Activity, the view is exactly as tall as the content
 * area and the navigation bar color is not fully transparent.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.google.android.material.internal.NavigationMenuPresenter;
import com.google.android.material.navigation.NavigationView;

public class NavigationViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NavigationView navigationView;

    public NavigationViewLayoutListener(NavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public void onGlobalLayout() {
        boolean fillsContent;
        this.navigationView.getLocationOnScreen(this.navigationView.j);
        boolean drawBottom = true;
        // getLocationOnScreen fills j with x then y, so j[1] == 0 means the view starts at the top
        // of the screen.
        boolean behindStatusBar = this.navigationView.j[1] == 0;
        NavigationMenuPresenter presenter = this.navigationView.g;
        // The presenter's q is updated and a() is called only on a change, so repeated layout
        // passes with the same position do no extra work.
        if (presenter.q != behindStatusBar) {
            presenter.q = behindStatusBar;
            presenter.a();
        }
        this.navigationView.setDrawTopInsetForeground(behindStatusBar);
        Context context = this.navigationView.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.findViewById(android.R.id.content).getHeight() == this.navigationView.getHeight()) {
                fillsContent = true;
            } else {
                fillsContent = false;
            }
            // A navigation bar color with alpha 0 is transparent, and in that case the bottom
            // inset is never drawn.
            if (Color.alpha(activity.getWindow().getNavigationBarColor()) == 0) {
                drawBottom = false;
            }
            NavigationView view = this.navigationView;
            if (!(fillsContent && drawBottom)) {
                drawBottom = false;
            }
            view.setDrawBottomInsetForeground(drawBottom);
        }
    }
}
