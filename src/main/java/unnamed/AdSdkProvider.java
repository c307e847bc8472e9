/*
 * Adapter that answers the ad SDK's logger callbacks from the owner's current listener holder.
 * When that holder is null, it falls back to an empty string, to zero, or to doing nothing.
 * Besides forwarding, setLogEnabled can start a launch task, and it records an install in the
 * install policy when every install gate passes.
 */
package unnamed;

import com.talrobex.ad.LaunchAppManager;

/**
 * 将广告SDK的请求转发给宿主的监听器
 */
public class AdSdkProvider implements AdSdkManager.AdEventLogger {
    public final AdHolder owner;

    public AdSdkProvider(AdHolder owner) {
        this.owner = owner;
    }

    @Override
    public void logEvent(String event, String param) {
        AdHolder.AdListenerHolder listener = owner.listenerHolder;
        if (listener != null) {
            listener.onEvent(event, param);
        }
    }

    @Override
    public String getVersion() {
        AdHolder.AdListenerHolder listener = owner.listenerHolder;
        if (listener == null) {
            return "";
        }
        // The version comes from the app settings singleton, not from the listener; the listener
        // only decides whether any value is given.
        return AppSettings.Holder.INSTANCE.version;
    }

    @Override
    public long getTimeout() {
        AdHolder.AdListenerHolder listener = owner.listenerHolder;
        if (listener == null) {
            return 0;
        }
        return listener.getTimeout();
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        AdHolder.AdListenerHolder listener = owner.listenerHolder;
        if (listener == null) {
            return;
        }
        if (enabled) {
            LaunchAppManager manager = LaunchAppManager.Holder.INSTANCE;
            if (manager.enabled) {
                manager.executor.execute(manager.launchTask);
            }
        }
        // The gates are checked in order and only the first failing one is logged. This block runs
        // for both true and false arguments once a listener exists.
        InstallPolicy p = InstallPolicy.Holder.INSTANCE;
        // A missing pref yields -1, so now minus ts is the whole current epoch time and the
        // new-user window passes unless quietMillis is larger.
        long ts = Prefs.getLong("indtalled_time", -1);
        boolean enable = true;
        if (!p.enabled) {
            enable = false;
            AdLog.log("app_repeat_install", "开关没打开");
        } else if (System.currentTimeMillis() - ts < p.quietMillis) {
            enable = false;
            AdLog.log("app_repeat_install", "还在新用户屏蔽时间内");
        } else if (p.dailyLimit <= 0) {
            enable = false;
            AdLog.log("app_repeat_install", "今日安装次数用完了");
        } else if (System.currentTimeMillis() - p.lastInstallTime < p.intervalMillis) {
            enable = false;
            AdLog.log("app_repeat_install", "还在间隔时间内");
        }
        if (enable) {
            p.record(true);
        }
    }
}
