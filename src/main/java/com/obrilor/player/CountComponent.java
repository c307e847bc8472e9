/*
 * Counts seconds up from zero on the main thread and reports each value to the callback until the
 * total is reached, then reports a timeout. A handler message with what 0 stands for the next
 * tick. start and resume schedule it one second ahead, each tick schedules the next one, and pause
 * and reset remove it.
 */
package com.obrilor.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class CountComponent {

    public interface CountDownCallBack {
        void onCountDown(int timeCount);
        void onTimeOut();
    }

    public Context context;
    public ViewGroup container;
    public CountDownCallBack callback;
    public CountHandler handler;

    public boolean running = false;

    /**
     * For example, start(3) reports 0 at once, then 1 and 2 one second apart, then 3 together with
     * onTimeOut.
     */
    public int total = 0;
    public int elapsed = 0;

    public CountComponent(Context porxy, ViewGroup container, CountDownCallBack callback) {
        this.context = porxy;
        this.container = container;
        this.callback = callback;
        createHandler();
    }


    public void pause(){
        if(handler != null)
            handler.removeMessages(0);
    }

    public void reset(){
        handler.removeMessages(0);
        total = 0;
        elapsed = 0;

        prepareCount();

        running = false;
    }

    public void resume(){
        // A pending tick means the count is already running, so a second resume cannot double the
        // rate. After a timeout, elapsed equals total and nothing is scheduled.
        if(handler.hasMessages(0))
            return;

        if(elapsed < total) {
            handler.removeMessages(0);
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    public void start(int total) {
        // Only reset clears running, so a new count needs a reset first.
        if(running) {
            return;
        }

        this.total = total;
        elapsed = 0;
        prepareCount();

        callback.onCountDown(elapsed);

        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);

        running = true;
    }

    // --------- Helper Methods ----------

    private void prepareCount(){

    }
    // --------- Handler ----------
    private void createHandler() {
        // Using the main looper makes every callback run on the UI thread.
        handler = new CountHandler(Looper.getMainLooper());
    }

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
        if(++elapsed < total) {
            prepareCount();
            callback.onCountDown(elapsed);
            handler.sendEmptyMessageDelayed(0, 1000);
        } else {
            callback.onCountDown(elapsed);
            callback.onTimeOut();
        }
    }
}
