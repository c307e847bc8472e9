/*
 * Waits a random time on the main looper and then tells the listener, through MainThread2, that
 * the delay is over.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Random;

public class BatteryDelayHelper {

    public boolean waiting = false;
    public Handler delayHandler;
    public DelayListener listener;

    public interface DelayListener {
        void onDelayFinished();
    }

    public BatteryDelayHelper() {
        delayHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Only message code 9527 is handled, and only if a listener is set when the delay
                // ends. Returning false leaves the message unconsumed.
                if (msg.what == 9527 && listener != null) {
                    MainThread2.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDelayFinished();
                        }
                    });
                }
                return false;
            }
        });
    }

    public void startDelay() {
        waiting = true;
        // The bound is 1000*60*30 = 1,800,000, so the delay runs from 0 ms to just under 30
        // minutes. Each call queues one more message and never removes earlier ones.
        long delay = new Random().nextInt(1000 * 60 * 30);
        Logger.log("BatteryDelayHelper", "delay ", (Long) delay);
        delayHandler.sendEmptyMessageDelayed(9527, delay);
    }
}
