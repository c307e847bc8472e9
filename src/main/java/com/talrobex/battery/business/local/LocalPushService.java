/*
 * Runs the local push as a chain of three stages. onCreate links first to second to third through
 * their next fields, and every start command calls process on the first stage.
 */
package com.talrobex.battery.business.local;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import unnamed.AppContext2;
import unnamed.FirstPushStage;
import unnamed.Logger;
import unnamed.PushStage;
import unnamed.SecondPushStage;
import unnamed.ThirdPushStage;

/**
 * 本地通知的服务
 */
public class LocalPushService extends Service {
    public static Intent createStartIntent() {
        return new Intent(AppContext2.application, LocalPushService.class);
    }

    public PushStage firstStage = new FirstPushStage();
    public PushStage secondStage = new SecondPushStage();
    public PushStage thirdStage = new ThirdPushStage();

    public LocalPushService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The links are set in onCreate, which runs before any onStartCommand, so the chain is
        // complete before processing begins.
        firstStage.next = secondStage;
        secondStage.next = thirdStage;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.info("local_push", "开启Service成功 走Service");
        firstStage.process();
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Binding is not supported; this service is only started.
        return null;
    }
}
