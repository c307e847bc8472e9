/*
 * Base class for popup ad triggers. On trigger it checks whether the banner ad and the general
 * post ad are both allowed, then checks the pending conditions and either releases the lock or
 * schedules the timeout.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.json.JSONObject;

public abstract class GeneralPostAdTrigger extends PopupAdBase {
    public boolean postPassed;
    public boolean logicPassed;

    public GeneralPostAdTrigger(@Nullable JSONObject triggerLogic) {
        super(triggerLogic);
    }

    @Override
    public void initCache() {
        // 不需要初始化缓存
    }

    @Override
    public void onTrigger() {
        AdPosition one = AdConfigManager.Holder.INSTANCE.getPosition(getBannerAdKey());
        // Each flag needs its has-flag from the base class and an enabled position in the shared
        // config; a missing position counts as not passed.
        logicPassed = hasBanner && one != null && one.isEnabled();

        AdPosition two = AdConfigManager.Holder.INSTANCE.positions.get("general_post_ad");
        postPassed = hasPost && two != null && two.isEnabled();

        String trigLogic = getTrigLogic();
        Logger.log("general_ad", "trigLogic: " + trigLogic);
        prepareConditions();
        // 返回 true 表示有条件未通过
        if (checkConditions(pendingListeners, true)) {
            // If any condition fails, the lock is released and no timeout is scheduled.
            releaseLock();
            return;
        }
        Logger.log("general_ad", trigLogic + " : 弹出条件全部通过");
        scheduleTimeout();
    }

    @Override
    public String getPosAdKey() {
        return "general_post_ad";
    }
}
