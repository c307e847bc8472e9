/*
 * Holds one process-wide RuntimeContext, created lazily under the class lock. getOrCreateRuntime
 * does the following in order: checks cid, reads an optional test config for a loggable override,
 * fills in a missing oaid and udid, and builds the runtime options. After the first success, later
 * calls return the same instance and ignore their arguments. setLoggable always stores the flag,
 * but it reaches the runtime settings only when the test config did not set one.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class RuntimeManager {

    public static boolean loggable;
    public static RuntimeContext runtime;
    public static RuntimeConfig config;

    @NonNull
    public static synchronized RuntimeContext getOrCreateRuntime(@NonNull Context context,
                                                          @NonNull String cid, @Nullable String oaid,
                                                          @Nullable String udid) {
        if (runtime != null) {
            return runtime;
        }

        // This check runs only on first creation; an empty cid throws before the runtime is built.
        if (TextUtils.isEmpty(cid)) {
            SdkUtils.logInfo("TASK_RUNNER", "empty cid, throw IllegalArgumentException");
            throw new IllegalArgumentException("invalid cid");
        }

        config = new RuntimeConfig();

        try {
            // Any failure while reading the test config is ignored, which leaves config.loggable
            // at its default.
            JSONObject jsonObject = SdkUtils.readTestConfig(context, "", "TASK_RUNNER");
            if (jsonObject != null) {
                if (jsonObject.has("loggable")) {
                    boolean b = jsonObject.optBoolean("loggable", false);
                    config.loggable = b;
                }
            }
        } catch (Exception ignore) {
        }
        SdkUtils.logInfo("TASK_RUNNER", "test loggable: " + config.loggable);


        final IdentityProvider idProvider = new IdentityProvider();

        if (TextUtils.isEmpty(oaid)) {
            oaid = "";
        }

        // The cid is prefixed with the package name before it goes into the runtime settings.
        cid = SdkUtils.prefixWithPackageName(context, cid);

        if (TextUtils.isEmpty(udid)) {
            // A null oaid has already become "", so in that case the second argument is true.
            udid = SdkUtils.resolveUdid(context, "".equalsIgnoreCase(oaid), idProvider);
        }

        AppInfo appInfo = new AppInfo("com.obrilor.toolkits.android", "frame", "31");

        RuntimeOptions.OptionsBuilder builder = new RuntimeOptions.OptionsBuilder(appInfo);
        builder.context = context.getApplicationContext();
        builder.sandboxEnabled = false;
        builder.namespace = String.format("", appInfo.packageName, "");
        builder.taskRootName = String.format("%s_%s_taskroot", appInfo.packageName, "");
        // a loggable value from the test config wins over the one set at runtime
        builder.settings = RuntimeSettings.create(cid, oaid, udid,
                config == null ? loggable : config.loggable == null ? loggable : config.loggable);
        builder.enabled = true;
        builder.tag = "TASK_RUNNER";
        RuntimeOptions runtimeOptions = builder.build();
        runtime = new RuntimeContext(runtimeOptions, idProvider);
        SdkUtils.logInfo("TASK_RUNNER", "generate runtime context success");
        SdkUtils.logInfo("TASK_RUNNER", "loggable: " + runtime.options.settings.loggable);
        return runtime;
    }

    public static synchronized void setLoggable(boolean loggable) {
        RuntimeManager.loggable = loggable;
        // A loggable value from the test config takes priority, so the new value is kept only in
        // the static field.
        if (config != null && config.loggable != null) {
            return;
        }
        if (runtime != null) {
            runtime.options.settings.loggable = loggable;
        }
    }

    public static void log(@NonNull String msg) {
        String message = String.format("", msg);
        if (!TextUtils.isEmpty(message) && runtime != null) {
            runtime.options.logger.log(message);
        }
    }
}
