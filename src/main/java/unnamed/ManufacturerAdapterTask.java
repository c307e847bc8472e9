/*
 * Chooses a vendor-specific executor from Build.MANUFACTURER, stores it and the callback in a
 * shared ResultHolder, and reports the outcome through ResultHolder.complete. As a Runnable, it
 * does the detection on whatever thread executes it. An executor that is not yet available is
 * initialized with CommandConfig.instance, and run then returns without calling complete.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

/**
 * @desc 处理具体的厂商判断和检测
 *
 */
public final class ManufacturerAdapterTask implements Runnable {

    public Context context;
    public IdCallback listener;
    public ResultHolder resultHolder;

    public ManufacturerAdapterTask(ResultHolder resultHolder, IdCallback listener, Context context) {
        this.resultHolder = resultHolder;
        this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
        // Any Throwable, including one from an executor constructor, init or complete, is
        // swallowed, and complete may then never be called.
        try {
            // The listener is attached before any branch, so it is in place for every complete
            // call below.
            resultHolder.listener = listener;

            // 根据厂商选择支持的工具
            final String brand = TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER.toLowerCase();
            switch (brand) {
                case "xiaomi":
                case "blackshark":
                    resultHolder.executor = new XiaomiExecutor(context);
                    break;
                case "meizu":
                    resultHolder.executor = new MeizuExecutor(context);
                    break;
                case "vivo":
                    this.resultHolder.executor = new VivoExecutor(this.context);
                    break;
                case "huawei":
                    resultHolder.executor = new HuaweiExecutor(context, CommandConfig.instance);
                    break;
                case "oneplus":
                case "oppo":
                    resultHolder.executor = new OppoExecutor(context, CommandConfig.instance);
                    break;
                case "motorola":
                case "lenovo":
                    resultHolder.executor = new MotorolaExecutor(context, CommandConfig.instance);
                    break;
                case "asus":
                    resultHolder.executor = new AsusExecutor(context, CommandConfig.instance);
                    break;
                case "samsung":
                    resultHolder.executor = new SamsungExecutor(context, CommandConfig.instance);
                    break;
                case "nubia":
                    resultHolder.executor = new NubiaExecutor(context);
                    break;
                case "zte":
                case "freemeos":
                case "ssui":
                    resultHolder.executor = new ZteExecutor(context, CommandConfig.instance);
                    break;
                // An unlisted brand assigns nothing, leaving resultHolder.executor at whatever
                // value it already held.
                default:
                    break;
            }

            // 该手机不支持
            if (resultHolder.executor == null) {
                resultHolder.complete(false, null);
            } else if (!resultHolder.executor.isAvailable()) { // 检测是否支持
                resultHolder.executor.init(CommandConfig.instance);
            } else if (!resultHolder.executor.isReady()) {

                resultHolder.complete(false, null);
            } else { // 检测成功返回
                resultHolder.complete(true, resultHolder.executor);
            }

        } catch (Throwable ignored) {
        }
    }

}
