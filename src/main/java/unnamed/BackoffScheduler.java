/*
 * Paces a periodic job and runs it when it is due. nextDelay is the only entry point. It checks
 * connectivity when isNetworkRequired says so and compares getNextTime with the clock. It then
 * either waits, or calls doWork and takes the next delay from success or from a cycling backoff
 * table indexed by failureCount, which persists between calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public abstract class BackoffScheduler {

    public final AppContext3 config;
    public boolean enabled;
    public int failureCount = 0;
    public abstract long getNextTime();
    public abstract long[] getBackoffIntervals();
    public abstract String getTag();
    public abstract boolean doWork();
    public abstract boolean isNetworkRequired();

    public BackoffScheduler(AppContext3 config) {
        this.config = config;
    }

    public final long nextDelay() {
        boolean canTry = !isNetworkRequired() || checkNetwork(config.context);
        if (!canTry) {
            return 60000;
        }

        long next = getNextTime();
        long now = System.currentTimeMillis();

        // Due means within one second: with now = 10000, next = 10800 runs the work, while next =
        // 12000 just returns 2000.
        if (next <= now + 1000) {
            boolean result;
            try {
                result = doWork();
            } catch (Exception e) {
                ErrorReporter2.report(e);
                result = false;
            }
            long delay;
            if (result) {
                failureCount = 0;
                delay = getNextTime() - System.currentTimeMillis();
            } else {
                long[] intervals = getBackoffIntervals();
                // Cycles through the table: with {5000, 60000}, failures give 5000, 60000, 5000
                // and so on. A thrown exception counts as a failure, and an empty table makes the
                // modulo throw.
                delay = intervals[failureCount++ % intervals.length];
            }
            Log.i("TeaLog",getTag() + " worked:" + result + " " + delay, null);
            return delay;
        }
        return next - now;

    }



    private static boolean checkNetwork(Context context) {
        boolean networkIsReady = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo net_info = cm.getActiveNetworkInfo();
            if (net_info != null && net_info.isAvailable()) {
                networkIsReady = true;
            }
        } catch (Throwable ignore) {
        }
        return networkIsReady;
    }

}
