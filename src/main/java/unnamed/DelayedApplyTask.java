package unnamed;

import com.talrobex.function.splash.BaseSplashActivity$Callback;

public class DelayedApplyTask implements Runnable {
    public final BaseSplashActivity$Callback host;
    public final Integer delay;

    public DelayedApplyTask(final BaseSplashActivity$Callback host, final Integer delay) {
        this.host = host;
        this.delay = delay;
    }

    @Override
    public void run() {
        // delay is unboxed, so it must not be null. The handler receives 1000 less: 3000 gives
        // 2000.
        this.host.activity.remainingTimeHandler.apply(this.delay - 1000);
    }
}
