/*
 * Keeps integer counters in the "wx_qdas" shared preferences and reads timestamps from
 * "wx_qdas_time", opening both in multi-process mode. Counters can be incremented, read all at
 * once and cleared; timestamps are only read here.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class QdasPrefs {

    public static void incrementCounter(Context context, String aKeyName) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wx_qdas", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A missing key counts as 0, so its first increment stores 1; commit writes the change
        // synchronously.
        int value = sharedPreferences.getInt(aKeyName, 0) + 1;
        editor.putInt(aKeyName, value);
        editor.commit();
    }

    public static Map<String, ?> getAllCounters(Context context) {
        return context.getSharedPreferences("wx_qdas", Context.MODE_MULTI_PROCESS).getAll();
    }

    public static long getTimestamp(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences("wx_qdas_time", Context.MODE_MULTI_PROCESS);
        return sp.getLong(key, 0);
    }

    public static void clearCounters(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("wx_qdas", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Any Throwable from clear is swallowed, and commit still runs.
        try {
            editor.clear();
        } catch (Throwable x) {

        }
        editor.commit();
    }

}
