/*
 * Groups the two listener kinds: StateListener is keyed by event code and also hears every
 * carrier, CarrierListener hears every event. ChargeStateMonitor delivers both on the main thread.
 */
package unnamed;

import com.talrobex.newbattery.pctrl.monitor.Carrier;

/**
 * A source of battery and settings events (see ChargeStateMonitor) and its listener kinds.
 */
public interface ChargeListener {

    /**
     * Registered per event code; told of each event of its code and of every new carrier.
     */
    interface StateListener {
        void onStateChanged(int action, Carrier carrier);

        void onCarrierUpdate(Carrier carrier);
    }

    /**
     * Told of every event, whatever its code.
     */
    interface CarrierListener {
        void onActionReceived(int action, Carrier carrier);
    }
}
