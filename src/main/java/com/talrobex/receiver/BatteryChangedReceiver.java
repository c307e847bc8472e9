/*
 * Keeps one shared BroadcastReceiver registered on the application context, with a filter that is
 * the union of the actions its listeners ask for. Each broadcast is passed only to the listeners
 * that named its action. Adding or removing a listener rebuilds the registration under the
 * instance lock. Delivery copies the listener list under the same lock and calls the listeners
 * outside it.
 */
package com.talrobex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContext2;

/**
 * One process-wide receiver for battery and power broadcasts; each listener is told the
 * broadcasts of the actions it names. It is registered while it has listeners.
 */
public class BatteryChangedReceiver extends BroadcastReceiver {

    /**
     * Names the actions it wants and receives those broadcasts.
     */
    public interface Listener {
        String[] getActions();

        void onReceive(Context context, Intent intent);
    }

    /**
     * Created eagerly, and getInstance always returns this same object.
     */
    public static final BatteryChangedReceiver instance = new BatteryChangedReceiver();

    public final List<Listener> listeners = new ArrayList<>();
    public boolean registered;

    public static BatteryChangedReceiver getInstance() {
        return instance;
    }

    public synchronized void addListener(Listener listener) {
        // Null and already-added listeners are ignored, so a listener is told each broadcast at
        // most once.
        if (listener == null || listeners.contains(listener)) {
            return;
        }
        listeners.add(listener);
        updateRegistration();
    }

    public synchronized void removeListener(Listener listener) {
        if (listeners.remove(listener)) {
            updateRegistration();
        }
    }

    /** Registers again for the actions all listeners name, or unregisters when none is left. */
    public final void updateRegistration() {
        Context context = AppContext2.application;
        // The old registration is always dropped before a new filter is built, so the active
        // filter matches the current listeners exactly. getActions is read only here and at
        // delivery, so a listener whose actions change must be removed and added again for the
        // filter to follow.
        if (registered) {
            context.unregisterReceiver(this);
            registered = false;
        }
        IntentFilter filter = new IntentFilter();
        for (Listener listener : listeners) {
            String[] actions = listener.getActions();
            if (actions == null) {
                continue;
            }
            for (String action : actions) {
                // An action named by several listeners is added to the filter only once.
                if (!filter.hasAction(action)) {
                    filter.addAction(action);
                }
            }
        }
        // With no listeners, or none that name an action, the receiver stays unregistered.
        if (filter.countActions() > 0) {
            context.registerReceiver(this, filter);
            registered = true;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        List<Listener> targets;
        synchronized (this) {
            // Takes a snapshot, so a listener that adds or removes listeners from its own callback
            // neither disturbs this loop nor runs while the lock is held.
            targets = new ArrayList<>(listeners);
        }
        for (Listener listener : targets) {
            String[] actions = listener.getActions();
            if (actions == null || action == null) {
                continue;
            }
            for (String each : actions) {
                if (action.equals(each)) {
                    listener.onReceive(context, intent);
                    // Stops after the first match, so a listener that names the same action twice
                    // is still called only once.
                    break;
                }
            }
        }
    }
}
