/*
 * Deferred step of MyMoneyHintView.setState: when run, it calls the static showErrorState on the
 * view it captured.
 */
package unnamed;

import com.talrobex.battery.business.m.luckymoney.mymoney.view.MyMoneyHintView;

/**
 * Posted by MyMoneyHintView.setState: applies the error state with its retry button.
 */
public class RetryRunnable implements Runnable {
    public final MyMoneyHintView view;

    public RetryRunnable(MyMoneyHintView view) {
        this.view = view;
    }

    @Override
    public void run() {
        MyMoneyHintView.showErrorState(view);
    }
}
