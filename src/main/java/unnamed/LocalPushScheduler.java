/*
 * Schedules one exact wake-up alarm that broadcasts to LocalPushReceiver after the interval set in
 * pushConfig.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.talrobex.battery.business.local.LocalPushReceiver;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * 本地推送助手类
 */
public class LocalPushScheduler {

	public static PushConfig pushConfig = new PushConfig();
	public static boolean scheduled = false;

	public static void scheduleLocalPush() {
		Intent intent = new Intent(AppContext2.application, LocalPushReceiver.class);
		// Request code 1000 with an equal intent gives the same PendingIntent, so a later call
		// replaces the pending alarm instead of adding a second one.
		PendingIntent operation = PendingIntent.getBroadcast(AppContext2.application, 1000, intent, 0);
		AlarmManager alarmManager = (AlarmManager) AppContext2.application.getSystemService(Context.ALARM_SERVICE);
		// Elapsed real time includes time spent asleep and matches the ELAPSED_REALTIME_WAKEUP
		// type below; the formatted clock time is only logged.
		long nowMillis = SystemClock.elapsedRealtime();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		Logger.log("local_push", new Object[]{"本地push计时 开始时间:" + sdf.format(Calendar.getInstance().getTime())});

		long setMinutes = TimeUnit.MINUTES.toMillis(pushConfig.intervalMinutes);
		// For example, an interval of 30 minutes adds 1,800,000 ms to the current elapsed time.
		long whenTime = nowMillis + setMinutes;

		int type = AlarmManager.ELAPSED_REALTIME_WAKEUP;
		// From Android M on, setExactAndAllowWhileIdle lets the alarm fire during Doze idle; older
		// versions use setExact.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			alarmManager.setExact(type, whenTime, operation);
		} else {
			alarmManager.setExactAndAllowWhileIdle(type, whenTime, operation);
		}
	}

}
