/*
 * A base for pop-up ad triggers. The constructor reads limits and flags from the trigger's JSON,
 * then runs the subclass hooks; register and unregister call the hooks onRegister and
 * onUnregister. A run begins at trigger, which checks pause, the lock, canShow and the interval,
 * sets locked and calls onTrigger. showPopup then starts the trigger's page; otherwise showDirect
 * loads the post ad over the front page, or cancel gives up. Each path ends in releaseLock, which
 * clears locked so the next event can run. The AdCondition classes are checks that a subclass can
 * run through checkConditions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.talrobex.battery.SplashActivity;
import com.talrobex.function.mm.ui.BaseGeneralPopAdActivity;
import com.talrobex.newad.cache.AdBridgeLoader;
import com.talrobex.newbattery.charge.ChargeProtectionActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A pop-up ad trigger of the general ad config: its limits come from the trigger's config
 * ({"max_pop_times", "interval_time" in seconds, "has_banner", "has_post", "banner_count",
 * "show_with_activity", "show_directly"}). A subclass listens for its event and calls trigger();
 * the trigger then checks its limits and conditions and shows its page ({@link
 * BaseGeneralPopAdActivity#buildTriggerIntent}) or the ad itself.
 */
public class PopupAdBase extends PopupAdController {
    /** Show the trigger's page; otherwise, with showDirectly, the ad over the current page. */
    public boolean showWithActivity = true;
    /**
     * Used only when no page intent exists or showWithActivity is false. In that case the post ad
     * is shown over the front activity instead of giving up.
     */
    public boolean showDirectly;
    /** The conditions of the current event, in the order they are checked. */
    public final List<AdCondition> adConfigs = new ArrayList<>();
    /** The conditions taken from adConfigs for the run in progress. */
    public List<AdCondition> pendingListeners = new ArrayList<>();
    /** Set while a run is in progress; another event waits for it to end. */
    public volatile boolean locked;

    /**
     * With a null config, the inherited limits keep their defaults (leftTimes 0, neither post nor
     * banner), so canShow is false and trigger never starts a run.
     */
    public PopupAdBase(@Nullable JSONObject config) {
        if (config != null) {
            leftTimes = config.optInt("max_pop_times", 0);
            // interval_time is in seconds, so 30 becomes 30000 ms. A missing key gives 0, and then
            // only canShow and the lock limit the shows.
            intervalMillis = config.optLong("interval_time", 0) * 1000L;
            hasBanner = config.optBoolean("has_banner", false);
            hasPost = config.optBoolean("has_post", false);
            // banner_count defaults to 1, unlike the other numbers, which default to 0.
            bannerCount = config.optInt("banner_count", 1);
            showWithActivity = config.optBoolean("show_with_activity", true);
            showDirectly = config.optBoolean("show_directly", false);
            // parseConfig runs after the shared fields are set, so a subclass can read or override
            // them. It is skipped for a null config.
            parseConfig(config);
        }
        // initAd and initCache run from this constructor, before a subclass's own field
        // initialisers have run, so they can't rely on those fields.
        initAd();
        initCache();
    }

    /** The trigger's key in the general ad config. */
    public String getAdKey() {
        // Defaults to getAdType, which returns null here. If a subclass overrides neither, the
        // reports and the page intent get a null key.
        return getAdType();
    }

    public String getAdType() {
        return null;
    }

    /** The broadcasts the trigger listens to. */
    public String[] getActions() {
        // Empty by default, so nothing is listened to unless a subclass overrides this.
        return new String[0];
    }

    public void parseConfig(@NonNull JSONObject config) {
    }

    public void initAd() {
    }

    public void initCache() {
    }

    @Override
    public void register() {
        // The base flag is set before onRegister, so the subclass hook already sees registered as
        // true; unregister clears the flag before onUnregister.
        super.register();
        onRegister();
    }

    @Override
    public void unregister() {
        super.unregister();
        onUnregister();
    }

    /** Starts listening for the trigger's event. */
    public void onRegister() {
    }

    public void onUnregister() {
    }

    /** The trigger's name in the logs. */
    public String getTrigLogic() {
        return getAdKey();
    }

    /** The banner ad position of the trigger's page. */
    public String getBannerAdKey() {
        return "general_banner_ad";
    }

    /** The ad position shown after the trigger's page (the "post" ad). */
    public String getPosAdKey() {
        return "general_post_ad";
    }

    /**
     * The trigger's event happened: with a show left, not paused, outside the interval since the
     * last show and no run in progress, the run starts (onTrigger); otherwise it is given up.
     */
    public void trigger() {
        // canShow fails when no show is left, the interval is negative, or neither post nor banner
        // is set. An event arriving while locked is only logged and returns; it is not retried
        // later.
        if (paused || locked || !canShow()) {
            Logger.log("general_ad", getTrigLogic() + " : can not show now, left " + leftTimes + ", paused " + paused);
            return;
        }
        // On the first show lastShowTime is 0, so this check is skipped. Example: with
        // intervalMillis 60000 and a show 20 s ago, 20000 < 60000 and the event is dropped.
        if (lastShowTime > 0 && System.currentTimeMillis() - lastShowTime < intervalMillis) {
            Logger.log("general_ad", getTrigLogic() + " : in interval");
            return;
        }
        // Set before onTrigger, so a second event arriving meanwhile sees the run in progress.
        // Every path that ends a run has to reach releaseLock, or later events stay blocked.
        locked = true;
        onTrigger();
    }

    /** The run: by default the page or the ad shows at once. */
    public void onTrigger() {
        // The default goes straight to showPopup without checkConditions; a subclass that wants
        // checks first overrides this.
        showPopup();
    }

    /** Takes the conditions of the current event for this run. */
    public void prepareConditions() {
        // A copy, so later changes to adConfigs don't alter this run's list.
        pendingListeners = new ArrayList<>(adConfigs);
    }

    /**
     * True when the run is blocked: the first condition that fails is reported and broadcast under
     * its action; the later ones are not checked. An empty list never blocks.
     */
    public boolean checkConditions(@NonNull List<AdCondition> conditions, boolean isPop) {
        // Checked in list order, stopping at the first failure. Example: with [A passes, B fails,
        // C fails], only B is logged, reported and broadcast, and C is never asked.
        for (AdCondition condition : conditions) {
            if (!condition.isPassed()) {
                Logger.log("general_ad", getTrigLogic() + " : blocked by " + condition.getAction());
                AdStatReporter.report(getAdKey(), condition.getAction());
                // The broadcast stays inside the app process and uses the condition's action as
                // the intent action.
                LocalBroadcastManager.getInstance(AppContext2.application).sendBroadcast(new Intent(condition.getAction()));
                return true;
            }
        }
        return false;
    }

    /** Ends the run. */
    public void releaseLock() {
        // cancel(false) lets a timeout task that is already running finish. The field is then
        // cleared so a later run can set its own.
        if (timeoutFuture != null) {
            timeoutFuture.cancel(false);
            timeoutFuture = null;
        }
        locked = false;
    }

    /** All conditions passed: the page is shown on the main thread, and the run ends after it. */
    public void scheduleTimeout() {
        // showPopup runs on a later main-thread turn, and locked stays set until showPopup ends
        // the run.
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                showPopup();
            }
        });
    }

    /** Reports the try before the page opens. */
    public void startLoad() {
        AdStatReporter.report(getAdKey(), "page_try_show");
    }

    /**
     * Shows the trigger's page; without a page, or with showDirectly, the post ad over the current
     * page; with neither, the run is given up.
     */
    public void showPopup() {
        // buildTriggerIntent can give null when there is no page for this key. The direct-ad path
        // or cancel is tried next.
        Intent intent = showWithActivity ? BaseGeneralPopAdActivity.buildTriggerIntent(getAdKey()) : null;
        if (intent != null) {
            startLoad();
            // extra_type carries the code of the trigger key to the page.
            intent.putExtra("extra_type", BaseGeneralPopAdActivity.triggerTypeToCode(getAdKey()));
            // The show is counted when the page start is requested, not when the page appears, so
            // leftTimes and lastShowTime change at this point.
            recordPop();
            ScreenLockRouter.start(intent);
            // The lock is released as soon as the page is asked to start, not when the page
            // closes.
            releaseLock();
        } else if (showDirectly) {
            showDirect();
        } else {
            cancel();
        }
    }

    /** Shows the post ad over the page in front; with no page in front the run is given up. */
    public void showDirect() {
        // A finishing activity can't host the ad, so it is handled the same way as no activity.
        Activity activity = MemoryInfoUtil.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            cancel();
            return;
        }
        startLoad();
        AdBridgeLoader loader = new AdBridgeLoader();
        loader.activity = activity;
        loader.context = activity;
        loader.adPos = getPosAdKey();
        // showOnLoad has the loader show the ad itself once it loads. This method doesn't wait for
        // that, so the show is counted and the lock released straight away.
        loader.showOnLoad = true;
        loader.bidFloor = -1.0F;
        loader.loadAd();
        recordPop();
        releaseLock();
    }

    /** Gives up this run. */
    public void cancel() {
        Logger.log("general_ad", getTrigLogic() + " : nothing to show");
        // Reported as pop_nothing. No show is counted, so leftTimes and lastShowTime stay as they
        // were.
        AdStatReporter.report(getAdKey(), "pop_nothing");
        releaseLock();
    }

    /** One condition of a run; a failed one names the action it is reported and broadcast under. */
    public interface AdCondition {
        boolean isPassed();

        String getAction();
    }

    /** A condition on whether the page may show while a scene is on: it passes when allowed or the scene is off. */
    public abstract static class DoesDisplay implements AdCondition {
        public final boolean allowed;

        public DoesDisplay(Boolean allowed) {
            // A null Boolean counts as false, so a missing value means the page is not allowed
            // during the scene.
            this.allowed = allowed != null && allowed;
        }

        public abstract boolean isSceneOn();

        @Override
        public boolean isPassed() {
            // Example: allowed false with the scene on fails; allowed true passes whatever the
            // scene.
            return allowed || !isSceneOn();
        }
    }

    /** Marks the run as a fresh one (needsClear): the pending conditions of an earlier event are not kept. */
    public class CacheClearMark implements AdCondition {
        public final boolean needsClear;

        public CacheClearMark(Boolean needsClear) {
            // A null Boolean counts as false.
            this.needsClear = needsClear != null && needsClear;
        }

        @Override
        public boolean isPassed() {
            // Always passes; only the needsClear flag carries meaning, for code that reads it from
            // the object.
            return true;
        }

        @Override
        public String getAction() {
            return "cache_clear";
        }
    }

    /** Passes once interval ms have gone by since the last show. */
    public class IntervalMark implements AdCondition {
        public final long interval;

        public IntervalMark(long interval) {
            this.interval = interval;
        }

        @Override
        public boolean isPassed() {
            // Uses its own interval rather than intervalMillis, and a first show (lastShowTime 0)
            // passes. Example: interval 5000 with a show 3000 ms ago fails.
            return lastShowTime <= 0 || System.currentTimeMillis() - lastShowTime >= interval;
        }

        @Override
        public String getAction() {
            return "in_interval";
        }
    }

    /** Names the ad position the page shows (adKey) with its extra params. */
    public class AdInfoMark implements AdCondition {
        public final boolean needed;
        public final String adKey;
        public final String extra;

        public AdInfoMark(Boolean needed, String adKey, String extra) {
            this.needed = needed != null && needed;
            this.adKey = adKey;
            this.extra = extra;
        }

        @Override
        public boolean isPassed() {
            // Always passes; the object only carries adKey and extra for the run.
            return true;
        }

        @Override
        public String getAction() {
            return "ad_info";
        }
    }

    /** Checks the show blacklist before the ad is fetched; this build keeps no blacklist. */
    public class BlackListCheckMark implements AdCondition {
        public final boolean needed;

        public BlackListCheckMark(Boolean needed) {
            this.needed = needed != null && needed;
        }

        @Override
        public boolean isPassed() {
            // Always passes.
            return true;
        }

        @Override
        public String getAction() {
            return "black_list";
        }
    }

    /** Checks that the channel lets the lock screen show (RemoteConfig). */
    public class ChannelSwitchCheck implements AdCondition {
        public final boolean needed;

        public ChannelSwitchCheck(Boolean needed) {
            this.needed = needed != null && needed;
        }

        @Override
        public boolean isPassed() {
            // Fails while the remote config has the lock screen off, and is then reported as
            // channel_switch_off.
            return RemoteConfig.Holder.INSTANCE.getConfig().isLockScreenOn();
        }

        @Override
        public String getAction() {
            return "channel_switch_off";
        }
    }

    /** The channel switch as a scene: on while the channel has the lock screen off. */
    public class ChannelSwitchDoesDisplay extends DoesDisplay {
        public ChannelSwitchDoesDisplay(Boolean allowed) {
            super(allowed);
        }

        @Override
        public boolean isSceneOn() {
            // The reverse of ChannelSwitchCheck: the scene is on while the lock screen is off, so
            // with allowed false it fails in the same case, but under channel_switch_on.
            return !RemoteConfig.Holder.INSTANCE.getConfig().isLockScreenOn();
        }

        @Override
        public String getAction() {
            return "channel_switch_on";
        }
    }

    /** The splash page is in front. */
    public class SplashDoesDisplay extends DoesDisplay {
        public SplashDoesDisplay(Boolean allowed) {
            super(allowed);
        }

        @Override
        public boolean isSceneOn() {
            // Reads the front activity when checked. A null activity counts as not the splash
            // page.
            return MemoryInfoUtil.getCurrentActivity() instanceof SplashActivity;
        }

        @Override
        public String getAction() {
            return "splash_page_on";
        }
    }

    /** A pop-up page of the general ads is in front (such as the one an unlock opens). */
    public class UnlockDoesDisplay extends DoesDisplay {
        public UnlockDoesDisplay(Boolean allowed) {
            super(allowed);
        }

        @Override
        public boolean isSceneOn() {
            // Any subclass of the general pop-up page counts, and a null front activity does not.
            return MemoryInfoUtil.getCurrentActivity() instanceof BaseGeneralPopAdActivity;
        }

        @Override
        public String getAction() {
            return "unlock_page_on";
        }
    }

    /** The phone is charging. */
    public class ChargeStateDoesDisplay extends DoesDisplay {
        public ChargeStateDoesDisplay(Boolean allowed) {
            super(allowed);
        }

        @Override
        public boolean isSceneOn() {
            // Read when checked, so the result follows the charging state at that moment.
            return ChargingChecker.isCharging();
        }

        @Override
        public String getAction() {
            return "charge_state_on";
        }
    }

    /** The charge protection page is in front. */
    public class ChargePageDoesDisplay extends DoesDisplay {
        public ChargePageDoesDisplay(Boolean allowed) {
            super(allowed);
        }

        @Override
        public boolean isSceneOn() {
            // Read when checked; a null front activity counts as not the charge page.
            return MemoryInfoUtil.getCurrentActivity() instanceof ChargeProtectionActivity;
        }

        @Override
        public String getAction() {
            return "charge_page_on";
        }
    }

    /**
     * A group of scene conditions reported under one action: when enabled, it fails as soon as one
     * of them fails.
     */
    public class BlackListDoesDisplay implements AdCondition {
        public final boolean enabled;
        public final List<AdCondition> conditions;
        public final String action;

        public BlackListDoesDisplay(Boolean enabled, List<AdCondition> conditions, String action) {
            this.enabled = enabled != null && enabled;
            this.conditions = conditions;
            this.action = action;
        }

        @Override
        public boolean isPassed() {
            // When disabled or given a null list, it passes without checking anything; an empty
            // list also passes.
            if (!enabled || conditions == null) {
                return true;
            }
            // Members are checked in order and the first failure stops the loop. The failure is
            // reported under the group's action, not the member's.
            for (AdCondition condition : conditions) {
                if (!condition.isPassed()) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public String getAction() {
            return action;
        }
    }
}
