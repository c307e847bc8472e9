/*
 * Runs delayed tasks on a dedicated background looper: scheduleTask posts a message carrying the
 * task, and when it fires handleMessage asks the task for its next delay and reschedules it while
 * that delay is positive. cancelAll detaches the handler and drops every pending message, after
 * which scheduling does nothing. Exceptions thrown by a task are printed and end that task's
 * cycle.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public final class DownloadWatchDog implements Handler.Callback {

    /**
     * All instances share one HandlerThread looper, started once when LooperHolder is first
     * loaded.
     */
    public volatile Handler mWatchDogHandler = new Handler(LooperHolder.sLooper, this);

    public void scheduleTask(DelayedTask delayedTask, long delay) {
        Handler handler = this.mWatchDogHandler;
        if (handler != null) {
            Message message = Message.obtain();
            message.what = 0;
            message.obj = delayedTask;
            handler.sendMessageDelayed(message, delay);
        }
    }

    public boolean handleMessage(@NonNull Message message) {
        if (message.what == 0) {
            try {
                DelayedTask delayedTask = (DelayedTask) message.obj;
                long delay = delayedTask.getDelay();
                // Zero or negative stops the cycle; a task always returning 1000 would repeat
                // every second.
                if (delay > 0L) {
                    this.scheduleTask(delayedTask, delay);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        return true;
    }


    public void cancelAll() {
        Handler handler = this.mWatchDogHandler;
        if (handler != null) {
            this.mWatchDogHandler = null;
            handler.removeCallbacksAndMessages((Object) null);
        }

    }

    public static class LooperHolder {

        public static final Looper sLooper;

        static {
            HandlerThread thread = new HandlerThread("DownloadWatchDog");
            thread.start();
            sLooper = thread.getLooper();
        }
    }

    public interface DelayedTask {
        long getDelay();
    }

}
