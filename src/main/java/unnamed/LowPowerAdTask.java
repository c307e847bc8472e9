/*
 * Low-battery popup trigger. While registered, it listens through the shared
 * BatteryChangedReceiver. When a reading differs from the last matched level, the device is not
 * charging and a lock-screen ad config has exactly that level, it stores the level and the
 * config's params and calls trigger. showPopup then either launches the popup activity through
 * ScreenLockRouter with those params, shows directly, or cancels, depending on the
 * showWithActivity and showDirectly flags.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.talrobex.function.mm.ui.BaseGeneralPopAdActivity;
import com.talrobex.receiver.BatteryChangedReceiver;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 功能描述：手机电量较低广告任务
 */

public class LowPowerAdTask extends PopupAdBase implements BatteryChangedReceiver.Listener {
    /**
     * 上一次电量
     */
    public int lastBatteryLevel = 0;
    /**
     * Params of the last matched config, put on the popup intent; stays empty until a config
     * matches.
     */
    public String extraParams = "";

    public LowPowerAdTask(@Nullable JSONObject adData) {
        super(adData);
    }

    @Override
    public String getAdKey() {
        return "low_power_key";
    }

    @Override
    public String[] getActions() {
        return new String[]{Intent.ACTION_BATTERY_CHANGED};
    }

    @Override
    public void register() {
        // register and unregister must be called in pairs, or the singleton receiver keeps a
        // reference to this task.
        BatteryChangedReceiver.getInstance().addListener(this);
    }

    @Override
    public void unregister() {
        BatteryChangedReceiver.getInstance().removeListener(this);
    }

    @Override
    public void showPopup() {
        if (showWithActivity) {
            AdStatReporter.report("low_power_key", "tankuang_try_show");
            String params = this.extraParams;
            Intent intent = BaseGeneralPopAdActivity.buildTriggerIntent("low_power_key");
            // When no intent can be built nothing is launched, although the try_show stat has
            // already been reported.
            if (intent != null) {
                intent.putExtra("extra_type", BaseGeneralPopAdActivity.triggerTypeToCode("low_power_key"));
                intent.putExtra("extra_extra_params", params);
                ScreenLockRouter.start(intent);
            }
        } else if (showDirectly) {
            this.showDirect();
        } else {
            this.cancel();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = ChargingChecker.getBatteryLevel();
        // Only matched levels update lastBatteryLevel. With a config at 20, the readings 21, 20,
        // 20, 19, 20 trigger only on the first 20.
        if(this.lastBatteryLevel == level) {
            return;
        }
        Logger.log("general_ad", new Object[]{StringUtils.concat("当前手机电量:", level)});
        // Charging suppresses the popup and leaves lastBatteryLevel untouched.
        if(ChargingChecker.isCharging()) {
            Logger.log("general_ad", new Object[]{"当前正在充电 不弹低电量广告"});
            return;
        }

        GeneralAdExtras adExtras = LockScreenManager.getInstance().extras;
        GeneralAdExtras.AdConfig matched = null;
        // The first config whose level equals the reading wins, and only exact matches count, so a
        // drop from 21 straight to 19 skips a config at 20.
        if(!adExtras.configs.isEmpty()) {
            Iterator<GeneralAdExtras.AdConfig> iterator = adExtras.configs.iterator();

            while(true) {
                if(!iterator.hasNext()) {
                    break;
                }

                GeneralAdExtras.AdConfig config = iterator.next();
                if(level == config.level) {
                    matched = config;
                    break;
                }
            }
        }

        if(matched == null) {
            // With no match, lastBatteryLevel and extraParams keep their previous values.
            Logger.print("general_ad", "没有对应电量的配置");
        } else {
            this.lastBatteryLevel = level;
            this.extraParams = matched.params;
            this.trigger();
        }
    }
}
