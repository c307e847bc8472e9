/*
 * Builds a fresh list of ad check marks whenever the screen receiver reports power connected, user
 * present or screen off, then calls trigger(). Each handler first records the event's source,
 * which startLoad later saves into the remote config after a page_try_show stat for this trigger's
 * ad type. The three lists share the cache-clear, interval, ad-info and blacklist marks but differ
 * in their display checks. onRegister and onUnregister attach the trigger to the receiver and
 * detach it.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrobex.function.mm.trigger.ScreenStatusReceiver;

import java.util.ArrayList;

import org.json.JSONObject;

/*
 * 锁屏广告触发器
 */
public class LockScreenAdTrigger extends GeneralPostAdTrigger implements ScreenStatusReceiver.ScreenStatusListener {

    /**
     * Source of the most recent screen event; each handler overwrites it and startLoad reads it,
     * so a load reports the event that fired last.
     */
    public String source;

    public LockScreenAdTrigger(@Nullable JSONObject config) {
        super(config);
    }

    @Override
    public void parseConfig(@NonNull JSONObject config) {
    }

    @Override
    public String getAdType() {
        return "lock_screen_key";
    }

    @Override
    public void initAd() {
    }

    @Override
    public void onPowerConnected(String source) {

        this.source = source;

        // The cache, ad-info and blacklist marks get true here, while the scene display checks are
        // built with false; only this handler adds the splash check.
        Boolean needsClear = true;

        // 创建广告配置项
        adConfigs.clear();
        // 插入cache清除mark
        adConfigs.add(new CacheClearMark(needsClear));
        // 插入间隔时间mark
        adConfigs.add(new IntervalMark(intervalMillis));
        // 插入广告信息mark
        adConfigs.add(new AdInfoMark(needsClear, RemoteConfig.Holder.INSTANCE.getConfig().getAdKey(), ""));
        // 拉取广告之前检测展示黑名单
        adConfigs.add(new BlackListCheckMark(needsClear));

        // 各种场景的doesDisplay
        // 开屏
        adConfigs.add(new SplashDoesDisplay(false));
        // 解锁
        adConfigs.add(new UnlockDoesDisplay(false));
        // 充电
        ArrayList chargeBlackList = new ArrayList<>();
        // The two charge checks are grouped into one blacklist display item, keyed by
        // charge_page_on, rather than being added to adConfigs directly.
        chargeBlackList.add(new ChargeStateDoesDisplay(false));
        chargeBlackList.add(new ChargePageDoesDisplay(false));
        adConfigs.add(new BlackListDoesDisplay(true, chargeBlackList, "charge_page_on"));

        // Called only after adConfigs is complete, so trigger() sees the whole list for this
        // event.
        trigger();
    }

    @Override
    public void onUserPresent(String source) {

        this.source = source;

        // Unlike the other handlers, this one starts with a channel switch check. It passes true
        // to the cache, ad-info and blacklist marks through needsDisplay and false to the display
        // checks through needsClear, and it adds no splash check.
        Boolean needsClear = false;
        Boolean needsDisplay = true;

        // 创建广告配置项
        adConfigs.clear();
        // 插入渠道开关检测
        adConfigs.add(new ChannelSwitchCheck(needsClear));
        // 插入cache清除mark
        adConfigs.add(new CacheClearMark(needsDisplay));
        // 插入间隔时间mark
        adConfigs.add(new IntervalMark(intervalMillis));
        // 插入广告信息mark
        adConfigs.add(new AdInfoMark(needsDisplay, RemoteConfig.Holder.INSTANCE.getConfig().getAdKey(), ""));
        // 拉取广告之前检测展示黑名单
        adConfigs.add(new BlackListCheckMark(needsDisplay));
        // 渠道开关doesDisplay
        adConfigs.add(new ChannelSwitchDoesDisplay(needsClear));

        // 各种场景的doesDisplay
        // 解锁
        adConfigs.add(new UnlockDoesDisplay(needsClear));
        // 充电
        ArrayList chargeBlackList = new ArrayList<>();
        chargeBlackList.add(new ChargeStateDoesDisplay(needsClear));
        chargeBlackList.add(new ChargePageDoesDisplay(needsClear));
        adConfigs.add(new BlackListDoesDisplay(true, chargeBlackList, "charge_page_on"));

        trigger();
    }

    @Override
    public void onScreenOff(String source) {

        this.source = source;

        // Same marks as onPowerConnected, but with a channel switch display check in place of the
        // splash check.
        Boolean needsClear = true;

        // 创建广告配置项
        adConfigs.clear();
        // 插入cache清除mark
        adConfigs.add(new CacheClearMark(needsClear));
        // 插入间隔时间mark
        adConfigs.add(new IntervalMark(intervalMillis));
        // 插入广告信息mark
        adConfigs.add(new AdInfoMark(needsClear, RemoteConfig.Holder.INSTANCE.getConfig().getAdKey(), ""));
        // 拉取广告之前检测展示黑名单
        adConfigs.add(new BlackListCheckMark(needsClear));

        // 各种场景的doesDisplay
        // 渠道开关doesDisplay
        adConfigs.add(new ChannelSwitchDoesDisplay(false));
        // 解锁
        adConfigs.add(new UnlockDoesDisplay(false));
        // 充电
        ArrayList chargeBlackList = new ArrayList<>();
        chargeBlackList.add(new ChargeStateDoesDisplay(false));
        chargeBlackList.add(new ChargePageDoesDisplay(false));
        adConfigs.add(new BlackListDoesDisplay(true, chargeBlackList, "charge_page_on"));

        trigger();
    }

    @Override
    public void onRegister() {
        ScreenStatusReceiver.addListener(this);
    }

    @Override
    public void onUnregister() {
        ScreenStatusReceiver.removeListener(this);
    }

    @Override
    public void startLoad() {
        AdStatReporter.report(getAdType(), "page_try_show");
        RemoteConfig.Holder.INSTANCE.getConfig().saveSource(source);
    }

    @Override
    public String getBannerAdKey() {
        return RemoteConfig.Holder.INSTANCE.getConfig().getAdKey();
    }

}
