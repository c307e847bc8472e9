// Stand-in for Huawei HMS's (com.huawei.hms.push) HmsMessageService, which no public registry serves.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's HMS push service. */
public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
