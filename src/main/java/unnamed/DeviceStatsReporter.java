/*
 * Sends a report of device details to a statistics endpoint as URL query parameters, at most once
 * per 24 hours. Each run reads the last report time from private shared preferences. When more
 * than a day has passed, it builds a StatsRequest with hashed identifiers (Android ID, OAID, MAC
 * without colons, settings key) and URL-encoded build fields. The request also carries the
 * timezone offset, OS name and release, a fixed version and the channel. Request failures are
 * swallowed and the time is stored anyway, so a failed send is not retried until a day later.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresPermission;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class DeviceStatsReporter implements Runnable {
    public final RuntimeContext runtime;

    public DeviceStatsReporter(RuntimeContext runtimeContext) {
        runtime = runtimeContext;
    }

    @Override
    @RequiresPermission("android.permission.INTERNET")
    public void run() {
        Context context = runtime.options.getContext();
        RuntimeSettings settings = runtime.options.settings;

        SharedPreferences preferences = context.getSharedPreferences("SP_NAME", Context.MODE_PRIVATE);
        // A missing entry reads as 0, so the first run reports.
        long lastReportTime = preferences.getLong("SP_REPORT_TIME", 0);

        // report at most once a day
        if (System.currentTimeMillis() - lastReportTime > 86400000L) {
            String key = settings.key;
            String channel = settings.channel;
            Context appContext = runtime.options.getContext();

            StatsRequest request = new StatsRequest();
            // The OAID stays "-" when the id provider throws, so a hashed value is still sent.
            String oaid = "-";
            try {
                oaid = ((IdentityProvider) runtime.idProvider).getDeviceIds(appContext).oaid;
            } catch (Throwable ignore) {
            }
            request.put("", SdkUtils.buildHashedKey(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID)));
            request.put("", SdkUtils.buildHashedKey(oaid));
            request.put("", SdkUtils.buildHashedKey(((IdentityProvider) runtime.idProvider).getMacAddress().replace(":", "")));
            request.put("", SdkUtils.urlEncodeSafe(Build.BOARD));
            request.put("", SdkUtils.urlEncodeSafe(Build.BRAND));
            request.put("", SdkUtils.urlEncodeSafe(Build.CPU_ABI));
            request.put("", SdkUtils.urlEncodeSafe(Build.DEVICE));
            request.put("", SdkUtils.urlEncodeSafe(Build.DISPLAY));
            request.put("", SdkUtils.urlEncodeSafe(Build.FINGERPRINT));
            request.put("", SdkUtils.urlEncodeSafe(Build.HOST));
            request.put("", SdkUtils.urlEncodeSafe(Build.ID));
            request.put("", SdkUtils.urlEncodeSafe(Build.MANUFACTURER));
            request.put("", SdkUtils.urlEncodeSafe(Build.MODEL));
            request.put("", SdkUtils.urlEncodeSafe(Build.PRODUCT));
            request.put("", SdkUtils.urlEncodeSafe(Build.TAGS));
            // Build.TIME is the build timestamp in milliseconds, sent as decimal text.
            request.put("", SdkUtils.urlEncodeSafe(Build.TIME + ""));
            request.put("", SdkUtils.urlEncodeSafe(Build.TYPE));
            request.put("", SdkUtils.urlEncodeSafe(Build.USER));
            int timeZone = 0;
            try {
                TimeZone tz = TimeZone.getDefault();
                Calendar cal = GregorianCalendar.getInstance(tz);
                // This is the offset in milliseconds at the current instant, including daylight
                // saving; for example, UTC+8 gives 28800000. It stays 0 if the lookup throws.
                timeZone = tz.getOffset(cal.getTimeInMillis());
            } catch (Exception e) {
            }
            request.put("", SdkUtils.urlEncodeSafe(timeZone + ""));
            request.put("", SdkUtils.urlEncodeSafe("Android"));
            request.put("", SdkUtils.urlEncodeSafe(Build.VERSION.RELEASE));
            request.put("", SdkUtils.urlEncodeSafe("1.0.0"));
            request.put("", SdkUtils.buildHashedKey(key));
            request.put("", SdkUtils.buildHashedKey(""));
            request.put("", SdkUtils.urlEncodeSafe(channel));
            try {
                String url = SdkUtils.appendQueryParams("https://stat.obrilor.com/fun_tv/tv_adver", request);
                HttpClientHolder.getInstance().request(url);
            } catch (Exception ignored) {
            }

            // The time is written whether or not the request succeeded; commit writes
            // synchronously on this thread.
            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong("SP_REPORT_TIME", System.currentTimeMillis());
            editor.commit();
        }
    }
}
