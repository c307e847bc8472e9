/*
 * Adapter that exposes the Huawei helper through the JThirdPlatFormInterface contract: support
 * checks, init, registration, token retrieval and clear-token decisions are forwarded to
 * HWPushHelper's static methods, while the app id, app key and ROM name are fixed strings.
 */
package cn.jpush.android.thirdpush.huawei;

import android.content.Context;

import cn.jpush.android.api.JThirdPlatFormInterface;

public class HWPushManager extends JThirdPlatFormInterface {

    @Override
    public void clearNotification(Context context, int i) {
    }

    @Override
    public String getAppId(Context context) {
        return "huawei_appid";
    }

    @Override
    public String getAppkey(Context context) {
        return "huawei_appkey";
    }

    @Override
    public byte getRomType(Context context) {
        return HWPushHelper.getRomType(context);
    }

    @Override
    public String getRomName() {
        return "huawei";
    }

    @Override
    public String getToken(Context context) {
        return HWPushHelper.getToken2(context);
    }

    @Override
    public void init(Context context) {
        HWPushHelper.initialize(context);
    }

    @Override
    public boolean isNeedClearToken(Context context) {
        return HWPushHelper.needClearToken(context);
    }

    @Override
    public boolean isSupport(Context context) {
        return HWPushHelper.isSupported(context);
    }

    @Override
    public boolean needSendToMainProcess() {
        return true;
    }

    @Override
    public void register(Context context) {
        HWPushHelper.register(context);
    }
}
