/*
 * Lifecycle observer, reached through one shared instance, that overlays a ScenesWindowView at the
 * top of an activity's content while currentScene is 7, 8 or 9. The view is found through one
 * generated id, which lets showWindow skip duplicates and removeWindow locate it. Resuming an
 * activity shows or removes the view, and stopping removes it. Creating a ChargeProtectionActivity
 * resets the scene and removes the view, and hideRunnable removes it five seconds after each show.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.mm.ui.window.ScenesWindowView;
import com.talrobex.newbattery.charge.ChargeProtectionActivity;

public class ScenesWindowManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Generated once per process and shared by all activities; finding a view with this id is how
     * the window counts as shown.
     */
    public static final int viewId = View.generateViewId();    // 窗口 view id
    // 当前场景
    public int currentScene;
    public boolean enabled = false;

    public static class ScenesWindowManagerHolder {
        public static final ScenesWindowManager instance = new ScenesWindowManager();
    }

    public static ScenesWindowManager getInstance() {
        return ScenesWindowManagerHolder.instance;
    }

    private ScenesWindowManager() {
    }

    /**
     * 弹窗移除
     */
    public final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            // 关闭当前展示窗口. 重置当前场景
            MainThread2.handler.removeCallbacks(this);
            // Resetting the scene to 0 stops later resumes from showing it again; the removal
            // targets the activity current now, which may differ from the one the view was added
            // to.
            currentScene = 0;
            removeWindow(MemoryInfoUtil.getCurrentActivity());
            Logger.log("scenes_window_manager", new Object[]{"弹窗时间到,移除"});
        }
    };

    /**
     * 显示场景弹窗
     *
     * @param activity 需要展示窗口的 activity
     */
    public final void showWindow(final Activity activity, int currentScene) {

        if (activity == null) {
            return;
        }

        // 之前已展示
        if (activity.findViewById(viewId) != null) {
            return;
        }

        ScenesWindowView scenesWindowView = new ScenesWindowView(activity, currentScene);
        scenesWindowView.setId(viewId);
        // 宽被父布局指定
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 顶部显示
        layoutParams.gravity = Gravity.TOP;
        int padding13 = AppContext2.dpToPxWithContext(AppContext2.application, 13.0F);
        // 上 左 右 界面内边距 ：13dp
        layoutParams.setMargins(padding13, padding13, padding13, 0);
        // addContentView puts the view in the activity's content FrameLayout, which is the parent
        // type removeWindow checks for.
        activity.addContentView(scenesWindowView, layoutParams);

        // 展示5s后消失
        Logger.log("scenes_window_manager", new Object[]{activity.getComponentName() + " " + "展示场景弹窗"});
        // Each show posts another 5000 ms hide; when the hide runs, it removes its own remaining
        // posts.
        MainThread2.handler.postDelayed(hideRunnable, 5 * 1000);
    }

    /**
     * 移除弹窗
     *
     * @param activity 需要移除窗口的 activity
     */
    public void removeWindow(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseFrameActivity && ((BaseFrameActivity) activity).isActivityDestroyed()) {
            return;
        }

        View v = activity.findViewById(viewId);
        if (v == null) {
            return;
        }
        // The id alone is not enough: only a ScenesWindowView whose parent is a FrameLayout is
        // removed; anything else returns quietly.
        if (!(v instanceof ScenesWindowView)) {
            return;
        }
        ViewParent vp = v.getParent();
        if (vp == null) {
            return;
        }
        if (vp instanceof FrameLayout) {
            FrameLayout frameLayout = (FrameLayout) vp;
            frameLayout.removeView(v);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Cancels the pending auto-hide and clears the scene, so later resumes do not reshow the
        // window until currentScene is set again.
        if (activity instanceof ChargeProtectionActivity) {
            // 关闭当前展示窗口. 重置当前场景
            MainThread2.handler.removeCallbacks(hideRunnable);
            currentScene = 0;
            removeWindow(MemoryInfoUtil.getCurrentActivity());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // 满足情景，就展示
        boolean isScene = (currentScene == 7
                || currentScene == 8
                || currentScene == 9)
                && !isWindowAttached(activity);
        // Trace: scene 8 with no window shows it; scene 0 with a window removes it; scene 7 with
        // the window already attached also removes it, since isScene is false and the second
        // branch runs.
        if (isScene) {
            showWindow(activity, currentScene);
        } else if (isWindowAttached(activity)) {
            removeWindow(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A later resume can add the view again while the scene still qualifies.
        if (isWindowAttached(activity)) {
            removeWindow(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    /**
     * 是否已展示
     */
    public final boolean isWindowAttached(Activity activity) {
        return activity.findViewById(viewId) != null;
    }
}
