/*
 * Logs each time the JPush SDK reports that it woke the app, with the wake type, after the base
 * class's handling.
 */
package com.talrobex.battery.business.jpush.pull;

import cn.jpush.android.service.WakedResultReceiver;

import unnamed.Logger;
import unnamed.StringUtils;

public class JPushPullReceiver extends WakedResultReceiver {

    @Override
    public void onWake(int which) {
        super.onWake(which);
        Logger.info("jiguang", StringUtils.concat("被极光拉起: ", which));
    }
}
