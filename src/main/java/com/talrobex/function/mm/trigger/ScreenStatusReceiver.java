/*
 * One shared receiver is registered on the application context when the first listener is added.
 * It is unregistered when the last listener is removed. addListener and removeListener are
 * synchronized on the class, so the receiver field and the actual registration change together.
 * onReceive passes each action on to every current listener. Screen-off broadcasts reach only
 * receivers registered at runtime, which is why registration happens in code here.
 */
package com.talrobex.function.mm.trigger;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppContext2;

/**
 * Tells its listeners when the screen goes off, the user unlocks the phone and a charger is plugged in.
 * It registers itself with the application while it has listeners.
 */
public class ScreenStatusReceiver extends BroadcastReceiver {
    /**
     * A copy-on-write list lets onReceive iterate while listeners are added or removed. A listener
     * removed during dispatch may still get the event in progress.
     */
    public static final List<ScreenStatusListener> listeners = new CopyOnWriteArrayList<>();
    public static ScreenStatusReceiver receiver;

    /** Screen, unlock and charger events; each is passed the broadcast's action. */
    public interface ScreenStatusListener {
        void onPowerConnected(String source);

        void onUserPresent(String source);

        void onScreenOff(String source);
    }

    public static synchronized void addListener(ScreenStatusListener listener) {
        // Null and duplicate listeners are ignored, so each listener gets an event once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        if (receiver == null) {
            receiver = new ScreenStatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction(Intent.ACTION_POWER_CONNECTED);
            AppContext2.application.registerReceiver(receiver, filter);
        }
    }

    public static synchronized void removeListener(ScreenStatusListener listener) {
        listeners.remove(listener);
        // Removing a listener that was never added still unregisters the receiver if the list ends
        // up empty.
        if (listeners.isEmpty() && receiver != null) {
            try {
                AppContext2.application.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                // not registered any more
            }
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        // Each listener gets only the callback matching the action, with the action string as its
        // argument.
        for (ScreenStatusListener listener : listeners) {
            switch (action) {
                case Intent.ACTION_SCREEN_OFF:
                    listener.onScreenOff(action);
                    break;
                case Intent.ACTION_USER_PRESENT:
                    listener.onUserPresent(action);
                    break;
                case Intent.ACTION_POWER_CONNECTED:
                    listener.onPowerConnected(action);
                    break;
                default:
                    break;
            }
        }
    }
}
