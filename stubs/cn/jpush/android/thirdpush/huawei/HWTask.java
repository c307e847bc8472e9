// Stand-in for the JPush Huawei plugin's (cn.jpush.android.thirdpush.huawei) HWTask, which no registry serves.
package cn.jpush.android.thirdpush.huawei;

/** A named plugin task; run() calls execute(). */
public abstract class HWTask implements Runnable {

    public String name;

    @Override
    public void run() {
        execute();
    }

    public abstract void execute();
}
