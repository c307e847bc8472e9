/*
 * Runs a long-lived background service that starts a 5-second main-thread timer and screen-time
 * recording once per process. It shows or removes a persistent foreground notification according
 * to boolean extras on the start intent, and the static factory methods build those intents.
 * Returning START_STICKY lets the system restart it with a null intent, which is reported as a
 * restart event. onDestroy disposes the timer, stops recording and resets the static guard.
 */
package com.talrobex.battery.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import unnamed.AndroidSchedulers;
import unnamed.Logger;
import unnamed.ServiceTimerConsumer;
import unnamed.AppInfoUtils;
import unnamed.NotificationFactory;
import unnamed.StatisticsUploader;
import unnamed.StringUtils;
import unnamed.AppContext2;
import unnamed.CommonUtils;
import unnamed.ScreenTimeRecorder;

public class TalrobexService extends Service {

    /**
     * Process-wide guard so that a repeated onCreate never starts a second timer or recorder;
     * onDestroy clears it.
     */
    public static boolean created;

    public static Intent createShowNotificationIntent() {
        Intent intent = new Intent(AppContext2.application, TalrobexService.class);
        intent.putExtra("arg_send_persistent_notification", true);
        return intent;
    }

    public static Intent createHideNotificationIntent() {
        Intent intent = new Intent(AppContext2.application, TalrobexService.class);
        intent.putExtra("arg_vanish_persistent_notification", true);
        return intent;
    }

    /**
     * Makes the "show" statistic fire once per visible period; hiding the notification clears it
     * so the next show counts again.
     */
    public boolean notificationShown = false;

    private Disposable timerDisposable;

    public final void showPersistentNotification() {
        // Nothing happens unless the notify-bar option is enabled; a failure inside
        // startForeground is logged and does not propagate.
        if (CommonUtils.isNotifyBarEnabled()) {
            try {
                startForeground(12356, NotificationFactory.createNotification());
                if (!notificationShown) {
                    StatisticsUploader.getInstance().recordEvent("nm_bar", "show");
                    notificationShown = true;
                }
            } catch (Exception e) {
                Logger.logError("TalrobexService", StringUtils.newBuilder("TalrobexService: show notification failed. ").append(e.getMessage()).toString());
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        if (created) return;

        created = true;

        timerDisposable = Observable.interval(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ServiceTimerConsumer(this), Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION, Functions.emptyConsumer());

        ScreenTimeRecorder.getInstance().start();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the sticky service, which is reported as a
        // "restart" event.
        if (intent == null) {
            AppInfoUtils.reportEvent("restart");
        }
        try {
            if (intent != null && intent.getBooleanExtra("arg_send_persistent_notification", false)) {
                showPersistentNotification();
                return START_STICKY;
            }

            // The show extra is checked first, so an intent carrying both extras only shows the
            // notification.
            if (intent != null && intent.getBooleanExtra("arg_vanish_persistent_notification", false)) {
                // Passing true removes the notification together with the foreground state.
                stopForeground(true);
                notificationShown = false;
                return START_STICKY;
            }

        } catch (Throwable throwable) {
            Logger.logException("TalrobexService", throwable);
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is driven only through start intents.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("tester01", "降温 TalrobexService onDestroy");
        created = false;

        // Disposing stops the 5-second interval; nulling the field avoids disposing it twice on a
        // later call.
        if (timerDisposable != null) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        ScreenTimeRecorder.getInstance().stop();
    }
}
