/*
 * Starts a new statistics session by setting AppRuntime.sessionId to the current time in
 * milliseconds, then records the launch event. The session id is always set before the event is
 * recorded.
 */
package unnamed;

import com.talrobex.battery.SplashActivity;

/**
 * Runs in the background once the user has agreed to the privacy terms: opens this launch's statistics session
 * and records the launch.
 */
public class SplashLaunchTask implements Runnable {
    public final SplashActivity activity;

    public SplashLaunchTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AppRuntime.sessionId = System.currentTimeMillis();
        StatisticsUploader.getInstance().recordEvent("app", "launch");
    }
}
