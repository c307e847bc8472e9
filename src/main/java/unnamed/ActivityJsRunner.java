/*
 * Runnable that, when run, passes its stored script to evaluateJavascript on the activity's field
 * e, with no result callback.
 */
package unnamed;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.cmcm.cmgame.membership.MembershipCenterActivity;

/**
 * 在会员中心页面的WebView中执行脚本
 */
public class ActivityJsRunner implements Runnable {
    public final MembershipCenterActivity activity;
    public final String script;

    public ActivityJsRunner(MembershipCenterActivity activity, String script) {
        this.activity = activity;
        this.script = script;
    }

    /**
     * Marked for API 19 and above, the level from which evaluateJavascript exists.
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void run() {
        activity.e.evaluateJavascript(script, null);
    }
}
