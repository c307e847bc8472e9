/*
 * All ticks are Runnables on one main-looper Handler. The stop time is fixed at start from
 * elapsedRealtime, and each tick recomputes the time left rather than counting intervals, so late
 * ticks do not make it drift. Subclasses override onTick and onFinish, which run on the main
 * thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main thread: onTick at start and every interval, onFinish when the time is up;
 * cancel stops it, and start runs it again from the full time.
 */
public class CountdownTimer {
    public final long millisInFuture;
    public final long interval;
    public long stopTime;
    public boolean running;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            long left = stopTime - SystemClock.elapsedRealtime();
            // onTick is never called with 0 or less; the last call is onFinish.
            if (left <= 0) {
                running = false;
                onFinish();
            } else {
                onTick(left);
                // Waits the interval or the time left, whichever is less, so the finish is not
                // late: e.g. 2500 ms left with a 1000 ms interval ticks at about 2500, 1500 and
                // 500 left, then finishes.
                handler.postDelayed(this, Math.min(interval, left));
            }
        }
    };

    public CountdownTimer(long millisInFuture, long interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public synchronized void start() {
        // Removes a pending tick first, so a restart never leaves two tick chains running.
        handler.removeCallbacks(tick);
        stopTime = SystemClock.elapsedRealtime() + millisInFuture;
        running = true;
        handler.post(tick);
    }

    public synchronized void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public boolean isRunning() {
        return running;
    }

    public void onTick(long millisUntilFinished) {
    }

    public void onFinish() {
    }
}
