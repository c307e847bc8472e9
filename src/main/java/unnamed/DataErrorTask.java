/*
 * Runnable wrapper, so the data-error state can be posted to the view's thread; it only calls
 * HintView's static showDataError with the view given at construction.
 */
package unnamed;

import com.talrobex.framework.view.HintView;

/**
 * Posted by HintView.showState: applies the data-error state to the hint view.
 */
public class DataErrorTask implements Runnable {
    public final HintView view;

    public DataErrorTask(HintView view) {
        this.view = view;
    }

    @Override
    public void run() {
        HintView.showDataError(view);
    }
}
