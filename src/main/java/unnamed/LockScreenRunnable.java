/*
 * Sets the lock page's time and date text to the current moment and does nothing on a destroyed
 * page. The time uses HH:mm; the date is 周 followed by a weekday character and " MM月dd日".
 */
package unnamed;

import com.talrobex.battery.business.lockscreen.page.BaseLockActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Brings the lock page's clock and date up to now, e.g. when the page is shown again for a new
 * intent.
 */
public class LockScreenRunnable implements Runnable {
    public final BaseLockActivity activity;

    public LockScreenRunnable(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isActivityDestroyed()) {
            return;
        }
        Date now = new Date();
        activity.timeView.setText(new SimpleDateFormat("HH:mm", Locale.getDefault()).format(now));
        Calendar cal = Calendar.getInstance();
        String week = "日一二三四五六";
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the seven
        // characters; for example, Tuesday is 3, which gives index 2, 二.
        activity.dateView.setText("周" + week.charAt(cal.get(Calendar.DAY_OF_WEEK) - 1)
                + new SimpleDateFormat(" MM月dd日", Locale.getDefault()).format(now));
    }
}
