package unnamed;

/**
 * 定义生命周期监听接口。
 */
public interface LifecycleCallback {

    /**
     * 生命周期回调：onStart()
     */
    void onStart();

    /**
     * 生命周期回调：onStop()
     */
    void onStop();

    /**
     * 生命周期回调：onPause()
     */
    void onPause();

    /**
     * 释放引用
     */
    void onRelease();
}
