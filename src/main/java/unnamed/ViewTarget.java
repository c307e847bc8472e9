/*
 * Passes a View to the base target and keeps its own reference to it; clear does nothing.
 */
package unnamed;

import android.view.View;

public class ViewTarget extends ViewTargetBase {

    public View view;

    public ViewTarget(View view) {
        super(view);
        this.view = view;

    }

    @Override
    public void clear() {

    }
}
