/*
 * Defines the cooling push notification: its id, channel, title and icon resources, the intents to
 * open, and the text built from the current temperature. pushIfNeeded is the gate. It calls
 * showPush only when the switch is on, at least 6 hours have passed since the last push, nothing
 * was pushed today, the temperature reaches the threshold, the time window fits and the screen is
 * on. Otherwise it reports a skip to PushManager.
 */
package unnamed;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.talrobex.battery.business.clean.CoolingDownActivity;
import com.talrobex.battery.home.MainActivity;
import com.power.sjsdzj1sdlja.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CoolingPushNotification extends BasePushNotification implements PushBuilder.Callbacks {
    public static boolean isPushSwitchOpen() {
        // This and isEnabled read the same key with a default of true, so the push stays on until
        // the preference is explicitly set to false.
        return PrefsStore.getBoolean("is_open_cool_push_switch", true);
    }

    @Override
    public int getNotificationId() {
        return 4369;
    }

    @Override
    public String getChannelId() {
        return "lds_cool_channel";
    }

    @Override
    public int getTitleRes() {
        return R.string.common_result_cooling_btn;
    }

    @Override
    public int getIconRes() {
        return R.drawable.icon_phone_cool;
    }

    @Override
    public String getPrefKey() {
        return "last_cool_push_time";
    }

    @Override
    public Intent[] getIntents() {
        Intent resultIntent = MainActivity.createIntent();
        Intent desktopIntent = CoolingDownActivity.newIntentFromPush(true);
        return new Intent[]{
                resultIntent,
                desktopIntent,
        };
    }

    @Override
    public long getLastPushTime() {
        return BatteryTimeStore.getLastPushTime();
    }

    @Override
    public boolean isEnabled() {
        return PrefsStore.getBoolean("is_open_cool_push_switch", true);
    }

    @Override
    public boolean isOverIntervalDay() {
        long lastTime = BatteryTimeStore.getLastPushTime();
        // A stored time of zero means no push has been recorded yet, so the interval counts as
        // passed.
        if (lastTime == 0) {
            return true;
        }
        // For example, a last push at 10:00 gives true from 16:00 on, because 6 hours convert to
        // 21,600,000 ms.
        return System.currentTimeMillis() - lastTime >= TimeUnit.MILLISECONDS.convert(6, TimeUnit.HOURS);
    }

    @Override
    public void pushIfNeeded() {
        // 功能开关是否打开
        boolean featureSwitch = PrefsStore.getBoolean("is_open_cool_push_switch", true);
        // 距离上次推送是否大于6小时
        boolean overIntervalTime = isOverIntervalDay();
        // 当前日期没有推送过
        boolean thisDayNoPushed = isThisDayNoPushed();
        // 用户手机 温度超过阈值
        float temperature = ChargingChecker.getTemperature();
        Logger.log("local_push", new Object[]{"当前手机温度 : " + temperature});
        int criticalValue = PushConfig.instance.coolTemperature;
        // A threshold of zero or below falls back to 35; with that value, 34.9 degrees skips the
        // push and 35.0 passes the >= test.
        if (criticalValue <= 0) criticalValue = 35;
        boolean overTempCriticalValue = temperature >= criticalValue;
        // 推送时间段合适
        boolean correctPushTime = isCorrectPushTime();
        // 屏幕点亮
        boolean isScreenOn = isScreenOn();
        Logger.log("local_push", new Object[]{"" + featureSwitch + ", overIntervalDay : " + overIntervalTime + ", thisDayNoPushed : " + thisDayNoPushed + ", overTempCriticalValue : " + overTempCriticalValue + ", correctPushTime : " + correctPushTime + ", isScreenOn : " + isScreenOn});
        // 判断 需要走本地推送流程
        if (featureSwitch && overIntervalTime && thisDayNoPushed && overTempCriticalValue && correctPushTime && isScreenOn) {
            // 走本地推送流程
            showPush();
        } else {
            // Any one failing condition leads here instead of showing the push.
            PushManager.onPushSkipped();
        }
    }

    @Override
    public void onShown() {
        Analytics.getInstance().track("push", "cooling_show");
    }


    /**
     * 带格式的文案
     */
    @Override
    public CharSequence formatTitle(String customTitle) {
        // A null or empty custom title uses the built-in temperature text.
        if (TextUtils.isEmpty(customTitle)) {
            return Html.fromHtml(getTemperatureText());
        }
        int temperatureValue = (int) ChargingChecker.getTemperature();
        String realTitle = null;
        try {
            // customTitle is a format pattern that receives whole degrees. For example, "Hot: %d"
            // with 38.7 degrees gives "Hot: 38". A pattern whose placeholder does not fit an int
            // throws, and the default text is used instead.
            realTitle = String.format(Locale.getDefault(), customTitle, temperatureValue);
        } catch (Exception e) {
            e.printStackTrace();
            // 格式化出错
            return Html.fromHtml(getTemperatureText());
        }
        return Html.fromHtml(realTitle);
    }

    public String getTemperatureText() {
        // The temperature is truncated to whole degrees before it goes through formatValue;
        // formatTitle then parses the result as HTML.
        String temperature = (int) ChargingChecker.getTemperature() + "";
        String text = AppContext.application.getString(R.string.battery_real_time_temperature) + formatValue(temperature);
        return text;
    }

    @Override
    public CharSequence getRealTimeTitle() {
        int temperatureValue = (int) ChargingChecker.getTemperature();
        // Unlike getTemperatureText, this skips formatValue and returns plain text.
        String text = AppContext.application.getString(R.string.battery_real_time_temperature) + temperatureValue + "";
        return text;
    }

    @Override
    public CharSequence getWarningTitle() {
        return AppContext.application.getString(R.string.cell_phone_battery_temperature_warning);
    }

    @Override
    public CharSequence formatWarning(String customTitle) {
        if (TextUtils.isEmpty(customTitle)) {
            return Html.fromHtml(AppContext.application.getString(R.string.cell_phone_battery_temperature_warning));
        }
        return Html.fromHtml(customTitle);
    }

}
