/*
 * Runs the app's long-lived battery work inside an Android service. While the static isInitialized
 * flag is false, onCreate wires three singletons to their own BatteryStateReceiver: the charge
 * state monitor, the charge time estimator and the night mode manager. Each receiver gets a map of
 * integer keys to that singleton as listener. Setup then starts CoreModule and ScreenTimeRecorder.
 * A flag file in the cache directory exists while the service lives. onDestroy deletes that file,
 * clears the flag, stops the recorder and unregisters the three receivers so the next onCreate can
 * redo the setup. The service is started through startCoreService and cannot be bound.
 */
package com.talrobex.newbattery.service;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.talrobex.newbattery.pctrl.batterystate.BatteryInfo;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import unnamed.AppContext2;
import unnamed.BatteryStateReceiver;
import unnamed.BatteryStateSource;
import unnamed.BatteryWatcher;
import unnamed.ChargeStateMonitor;
import unnamed.ChargeTimeEstimator;
import unnamed.CoreModule;
import unnamed.DefaultPreferences;
import unnamed.EstimatorHelper;
import unnamed.Logger;
import unnamed.NightModeController;
import unnamed.NightModeInitTask;
import unnamed.NightModeManager;
import unnamed.NightModeRules;
import unnamed.NightModeSettings;
import unnamed.NightModeStats;
import unnamed.ScreenTimeRecorder;
import unnamed.TaskRunner;

public class OptCoreService extends Service {

    /**
     * The flag is static, so it is shared by every instance. It is set before any wiring so a
     * second onCreate without an onDestroy skips the setup, and it is cleared only in onDestroy.
     */
    public static boolean isInitialized;

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.log("dev_charge", new Object[]{"CoreService  onCreate()"});
        // The flag file marks the service as created. A failed createNewFile is only printed and
        // the setup still runs.
        File file = getFlagFile();
        if (!file.exists()) {
            try {
                file.createNewFile();

                Logger.log("dev_charge", new Object[]{"创建文件"});
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (!isInitialized) {
            isInitialized = true;
            // The monitor gets a fresh BatteryInfo and its own receiver. The monitor is both the
            // receiver's listener field and the value for every key in the map passed to register.
            ChargeStateMonitor chargeStateModel = ChargeStateMonitor.getInstance();
            chargeStateModel.batteryInfo = new BatteryInfo();
            Application application = AppContext2.application;
            chargeStateModel.source = new BatteryStateReceiver(application);
            HashMap<Integer, BatteryStateSource.Listener> stateListeners = new HashMap<>();
            stateListeners.put(0, chargeStateModel);
            stateListeners.put(16, chargeStateModel);
            stateListeners.put(17, chargeStateModel);
            BatteryStateReceiver stateReceiver = (BatteryStateReceiver) chargeStateModel.source;
            stateReceiver.listener = chargeStateModel;
            stateReceiver.register(stateListeners, true);

            // The estimator is wired the same way but with a longer key set. It also needs the
            // shared helper to be created and initialised first.
            ChargeTimeEstimator timeEstimator = ChargeTimeEstimator.getInstance();
            // 单例的延迟初始化
            EstimatorHelper helper = EstimatorHelper.instance;
            // The helper is created only when the static instance is empty, and it is stored back
            // so later users share the same object. init runs on every setup pass, not just the
            // first.
            if (helper == null) {
                helper = new EstimatorHelper();
                EstimatorHelper.instance = helper;
            }
            timeEstimator.helper = helper;
            helper.init();
            // The estimator's context field and its receiver both use the same application object.
            Application estimatorApplication = (Application) (timeEstimator.context = AppContext2.application);
            timeEstimator.source = new BatteryStateReceiver(estimatorApplication);
            HashMap<Integer, BatteryStateSource.Listener> estimatorListeners = new HashMap<>();
            estimatorListeners.put(0, timeEstimator);
            estimatorListeners.put(1, timeEstimator);
            estimatorListeners.put(2, timeEstimator);
            estimatorListeners.put(6, timeEstimator);
            estimatorListeners.put(7, timeEstimator);
            estimatorListeners.put(4, timeEstimator);
            estimatorListeners.put(8, timeEstimator);
            estimatorListeners.put(9, timeEstimator);
            estimatorListeners.put(12, timeEstimator);
            estimatorListeners.put(11, timeEstimator);
            estimatorListeners.put(10, timeEstimator);
            estimatorListeners.put(3, timeEstimator);
            estimatorListeners.put(14, timeEstimator);
            estimatorListeners.put(15, timeEstimator);
            BatteryStateReceiver estimatorReceiver = (BatteryStateReceiver) timeEstimator.source;
            estimatorReceiver.listener = timeEstimator;
            estimatorReceiver.register(estimatorListeners, true);
            // The starting state and status are read only after register, from the receiver that
            // was just registered.
            timeEstimator.initialState = ((BatteryStateReceiver) timeEstimator.source).state.read();
            timeEstimator.initialStatus = ((BatteryStateReceiver) timeEstimator.source).getStatus();
            timeEstimator.refreshIntent = new Intent("action_refresh_ui");
            BatteryWatcher watcher = ((BatteryStateReceiver) timeEstimator.source).watcher;
            DefaultPreferences.get().getBoolean("sp_key_notity_switch", true);

            NightModeManager nightModeManager = NightModeManager.getInstance();
            Application nightModeApplication = (Application) (nightModeManager.context = AppContext2.application);
            nightModeManager.source = new BatteryStateReceiver(nightModeApplication);
            HashMap<Integer, BatteryStateSource.Listener> nightModeListeners = new HashMap<>();
            nightModeListeners.put(0, nightModeManager);
            nightModeListeners.put(16, nightModeManager);
            nightModeListeners.put(17, nightModeManager);
            nightModeListeners.put(1, nightModeManager);
            nightModeListeners.put(2, nightModeManager);
            nightModeListeners.put(19, nightModeManager);
            BatteryStateReceiver nightModeReceiver = (BatteryStateReceiver) nightModeManager.source;
            nightModeReceiver.listener = nightModeManager;
            nightModeReceiver.register(nightModeListeners, true);
            // Rules, stats and the controller are created after the receiver is registered. The
            // controller takes the manager's context, which was just set.
            nightModeManager.rules = new NightModeRules();
            nightModeManager.stats = new NightModeStats();
            nightModeManager.controller = new NightModeController(nightModeManager.context);
            // The init task is queued on TaskRunner only when night mode is enabled in settings.
            if (NightModeSettings.isEnabled()) {
                TaskRunner.execute(new NightModeInitTask(nightModeManager.controller));
            }

            // CoreModule and the screen time recorder start last, after all three receivers are
            // registered.
            CoreModule.get(AppContext2.application).start();

            ScreenTimeRecorder.getInstance().start();
        }
    }

    public static File getFlagFile() {
        // The method is static so it can be used without a service instance. It depends on
        // AppContext2.application already being set.
        return new File(AppContext2.application.getCacheDir(), "coreService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag is cleared first so the next onCreate repeats the full setup.
        isInitialized = false;
        File file = getFlagFile();
        if (file.exists()) {
            file.delete();
            Logger.log("dev_charge", new Object[]{"删除已存在的标志文件 CoreService  onDestroy()"});
        }

        ScreenTimeRecorder.getInstance().stop();
        // The receivers registered in onCreate go with it, so the next onCreate registers one set.
        ((BatteryStateReceiver) ChargeStateMonitor.getInstance().source).unregister();
        ((BatteryStateReceiver) ChargeTimeEstimator.getInstance().source).unregister();
        ((BatteryStateReceiver) NightModeManager.getInstance().source).unregister();
        Logger.log("dev_charge", new Object[]{"CoreService  onDestroy()"});
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service; they can only start it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. All real work
        // happens in onCreate, not here.
        return START_STICKY;
    }

    public static void startCoreService() {
        // Any exception from startService is printed and swallowed, so callers never see a start
        // failure.
        try {
            Intent intent = new Intent(AppContext2.application, OptCoreService.class);
            AppContext2.application.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
