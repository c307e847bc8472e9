/*
 * Public static entry points that start the SDK. Both initialize overloads end in doInitialize,
 * which logs the call, returns early without the INTERNET permission, and otherwise hands over to
 * SdkInitializer, logging and rethrowing any failure. setLoggable forwards to RuntimeManager.
 */
package com.obrilor.toolkits.android.tksdk;

import android.Manifest;
import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

import unnamed.RuntimeManager;
import unnamed.SdkInitializer;
import unnamed.SdkUtils;

@Keep
public final class SDKInit {

    @Keep
    public static void initialize(@NonNull Context context, @NonNull String cid) {
        SdkUtils.logFormatted("TASK_RUNNER", "SDKInit.initialize: cid(%s)", cid);

        initialize(context, cid, null);
    }

    @Keep
    public static void initialize(@NonNull Context context, @NonNull String cid, @Nullable JSONObject extCommand) {
        // The log records only whether extCommand is present, not its contents.
        SdkUtils.logFormatted("TASK_RUNNER", "SDKInit.initialize: cid(%s), extCommand(%s)",
                cid, extCommand == null ? "null" : "object");

        // This public overload always passes a null key.
        doInitialize(context, cid, null, extCommand);
    }

    @Keep
    public static void setLoggable(boolean able) {
        SdkUtils.logInfo("TASK_RUNNER", "SDKInit.setLoggable: " + able);
        RuntimeManager.setLoggable(able);
    }


    public static void doInitialize(@NonNull Context context, @NonNull String cid,
                                    @Nullable String key, @Nullable JSONObject extCommand) {
        try {
            SdkUtils.logFormatted("TASK_RUNNER",
                    "SDKInit.initialize: cid(%s), client(%s), extCommand(%s)",
                    cid, key == null ? "null" : key, extCommand == null ? "null" : "object");

            // Without the INTERNET permission, initialization stops after a log line and throws
            // nothing.
            if (!SdkUtils.hasPermission(context, Manifest.permission.INTERNET)) {
                SdkUtils.logFormatted("TASK_RUNNER", "missing permission %s, quit initialize", Manifest.permission.INTERNET);
                return;
            }

            SdkInitializer.initialize(context, cid, null, key, extCommand);
        } catch (Throwable e) {
            SdkUtils.logFormatted("TASK_RUNNER", "SDKInit.initialize error: %s", e.getMessage());
            // The Throwable is rethrown after logging, so callers still see the failure.
            throw e;
        }
    }
}
