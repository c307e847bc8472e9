/*
 * Serves night mode queries and changes as a binder service stub, passing each call to the single
 * NightModeManager.
 */
package unnamed;

import android.os.RemoteException;

public class NightModeBinder extends NightModeService.ServiceStub {

    public static NightModeBinder instance;

    public static NightModeBinder getInstance() {
        // The field is read once into a local so the fast path returns without locking.
        NightModeBinder local = instance;
        if (local != null) {
            return local;
        }
        synchronized (NightModeBinder.class) {
            if (instance != null) {
                return instance;
            }
            instance = new NightModeBinder();
            return instance;
        }
    }

    @Override
    public boolean isNightModeEnabled() throws RemoteException {
        return NightModeManager.getInstance().isNightModeEnabled();
    }

    @Override
    public void setNightModeEnabled(boolean enabled) throws RemoteException {
        NightModeManager manager = NightModeManager.getInstance();
        // Sets the manager fields directly, marks the change as user-made, and saves the choice
        // under "sp_key_night_mode_switch" in the default preferences. enableNightMode and
        // disableNightMode go through the manager's own methods instead.
        manager.userSwitched = true;
        manager.nightModeEnabled = enabled;
        DefaultPreferences.getInstance().putBoolean("sp_key_night_mode_switch", enabled);
    }

    @Override
    public void enableNightMode() throws RemoteException {
        NightModeManager.getInstance().enableNightMode();
    }

    @Override
    public void disableNightMode() throws RemoteException {
        NightModeManager.getInstance().disableNightMode();
    }

}
