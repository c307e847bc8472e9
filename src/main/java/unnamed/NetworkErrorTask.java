/*
 * Binds the HintView at construction, so the static showNetworkError call can run later on
 * whatever thread the task is posted to.
 */
package unnamed;

import com.talrobex.framework.view.HintView;

/**
 * Posted by HintView.showState: applies the network-error state to the hint view.
 */
public class NetworkErrorTask implements Runnable {
    public final HintView view;

    public NetworkErrorTask(HintView view) {
        this.view = view;
    }

    @Override
    public void run() {
        HintView.showNetworkError(view);
    }
}
