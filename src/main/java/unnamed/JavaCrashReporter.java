/*
 * Builds a Java crash record and writes it to a crash file. It gathers the stack trace, an
 * out-of-memory flag, crash time, process details, device and memory info, the crash thread name
 * and all thread stacks, then records the crash. CrashContext.assembly enriches the record before
 * it is written with a loaded header; without an assembly the method throws
 * IllegalArgumentException after the crash is recorded.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONObject;

public class JavaCrashReporter {
    public Context context;

    public JavaCrashReporter(Context context) {
        this.context = context;
    }

    public void reportJavaCrash(long crashTime, Thread thread, Throwable throwable) {
        Context context = this.context;
        // A crashTime of 0 is replaced by the current time. The separate "timestamp" field always
        // holds the time of this call.
        if (crashTime == 0) {
            crashTime = System.currentTimeMillis();
        }
        long currentTimeMillis = System.currentTimeMillis();
        CrashData crashData = new CrashData();
        crashData.put("isJava", (Object) 1);
        crashData.put("event_type", (Object) "java_crash");
        crashData.put("timestamp", (Object) currentTimeMillis);
        crashData.put("data", (Object) SdkHelper.stackTraceToString(throwable));
        boolean isOom = false;
        try {
            Throwable cause = throwable;
            int i = 0;
            // 沿 cause 链查找 OutOfMemoryError，最多查找 22 层
            while (cause != null) {
                if (cause instanceof OutOfMemoryError) {
                    isOom = true;
                    break;
                }
                if (i > 20) {
                    break;
                }
                i++;
                cause = cause.getCause();
            }
        } catch (Throwable unused) {
        }
        crashData.put("isOOM", Boolean.valueOf(isOom));
        crashData.put("crash_time", Long.valueOf(crashTime));
        crashData.put("process_name", AppInfoUtils.getProcessName(context));
        String processName = AppInfoUtils.getProcessName(context);
        // Marks the process as remote when its name contains ':', or matches neither the package
        // name nor the application's processName. A null name also counts as remote; e.g.
        // "pkg:push" is remote.
        if ((processName != null && processName.contains(":"))
                || ((processName == null || !processName.equals(context.getPackageName()))
                && (processName == null || !processName.equals(context.getApplicationInfo().processName)))) {
            crashData.put("remote_process", (Object) 1);
        }
        JSONObject jsonObject = crashData.json;
        // Device and memory failures are swallowed so the report still continues. "activity" is
        // the value of Context.ACTIVITY_SERVICE.
        try {
            AppInfoUtils.appendDeviceInfo(jsonObject);
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                AppInfoUtils.appendMemoryInfo(jsonObject, activityManager);
            }
            AppInfoUtils.appendMemoryState(jsonObject, activityManager);
        } catch (Throwable unused2) {
        }
        String name = thread == null ? null : thread.getName();
        if (name != null) {
            crashData.put("crash_thread_name", (Object) name);
        }
        // The crash thread name is passed on even when it is null.
        crashData.put("all_thread_stacks", (Object) SdkHelper.dumpThreadStacks(name));
        SdkHelper.recordCrash(this.context, CrashType.JAVA.label, Thread.currentThread().getName());
        if (CrashContext.assembly != null) {
            crashData = CrashContext.assembly.assemble(CrashType.JAVA, crashData);
            // The shared writer is created on first use from CrashGlobals.context, not from this
            // reporter's context.
            if (CrashFileWriter.instance == null) {
                CrashFileWriter.instance = new CrashFileWriter(CrashGlobals.context);
            }
            CrashFileWriter writer = CrashFileWriter.instance;
            JSONObject crashJson = crashData.json;
            // A null or empty record writes nothing. The file name uses System.nanoTime, e.g.
            // "java_123456789.npth", and any write error is swallowed.
            if (crashJson != null && crashJson.length() > 0) {
                try {
                    CrashGlobals.headerLoader.load();
                    String header = CrashGlobals.header.content;
                    SdkHelper.writeCrashFile(SdkHelper.getCrashDir(writer.context),
                            String.format("java_%s.npth", String.valueOf(System.nanoTime())), header, crashJson, true);
                } catch (Throwable unused3) {
                }
            }
            return;
        }
        throw new IllegalArgumentException("CrashContextAssembly not init");
    }
}
