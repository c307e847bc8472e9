/*
 * Binds the HintView at construction, so the static showNoData call can run later when the posted
 * task runs.
 */
package unnamed;

import com.talrobex.framework.view.HintView;

/**
 * Posted by HintView.showState: applies the no-data state to the hint view.
 */
public class NoDataTask implements Runnable {
    public final HintView view;

    public NoDataTask(HintView view) {
        this.view = view;
    }

    @Override
    public void run() {
        HintView.showNoData(view);
    }
}
