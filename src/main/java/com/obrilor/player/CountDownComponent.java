/*
 * Counts seconds down from a total on the main thread, reporting each remaining value and then a
 * timeout. One pending handler message stands for the next tick: start and resume schedule it, and
 * pause and reset remove it.
 */
package com.obrilor.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class CountDownComponent {

    public interface CountDownCallBack {
        void onCountDown(int timeCount);
        void onTimeOut();
    }

    public Context context;
    public CountDownCallBack callback;
    public CountHandler handler;

    public boolean running = false;

    public int remaining = 0;


    public CountDownComponent(Context porxy, CountDownCallBack callback) {
        this.context = porxy;
        this.callback = callback;
        handler = new CountHandler(Looper.getMainLooper());
    }


    public void pause(){
        handler.removeMessages(0);
    }

    public void reset(){
        remaining = 0;
        running = false;
        handler.removeMessages(0);
    }

    public void resume(){
        if(handler.hasMessages(0))
            return;
        // Once the count has reached zero, nothing is scheduled.
        if(remaining <= 0) {
            return;
        }
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * For example, start(3) reports 3 at once, then 2 and 1 one second apart, then 0 with
     * onTimeOut. Further calls are ignored until reset clears running.
     */
    public void start(int total) {
        if(running) {
            return;
        }
        remaining = total;
        callback.onCountDown(total);
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
        running = true;
    }

    // --------- Handler ----------

    public class CountHandler extends Handler {

        public CountHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            tick();
        }
    }

    private void tick(){
        // The value is decremented before it is reported, so each report gives the time left after
        // that second.
        if(--remaining > 0) {
            callback.onCountDown(remaining);
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            callback.onCountDown(remaining);
            callback.onTimeOut();
        }
    }
}
