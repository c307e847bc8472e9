/*
 * Intercepts the magic dialog while install age is under the configured new-user days; with 3
 * days, a two-day-old install is intercepted.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

public class NewUserProtectIntercept implements Interceptor {
    @Override
    public boolean intercept(MagicDialogContext context) {
        long installAgoMs = System.currentTimeMillis() - AppTimeUtil.getInstallTime();
        int protectDays = context.adConfig.getNew_user_days();
        // Zero or negative days turns protection off.
        if (protectDays <= 0) {
            return false;
        }
        // 安装到现在在保护天数内
        if (TimeUnit.DAYS.toMillis(protectDays) > installAgoMs) {
            GameLogger.instance.info("IMagicDialogIntercept", "new user protect");
            return true;
        }
        return false;
    }
}
