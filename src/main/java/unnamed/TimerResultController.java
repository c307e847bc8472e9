/*
 * Animates the result number from 0 up to the base class's value, using a countdown timer that
 * ticks every 50 ms over one second and shows the exact value at the end.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Result header whose number counts up from 0 to the result over one second.
 */
public class TimerResultController extends ResultController {
    public static final long DURATION = 1000L;

    public boolean finished;
    public CountDownTimer timer;

    public TimerResultController(Activity activity, RecyclerView recyclerView, int pageType, Bundle extras) {
        super(activity, recyclerView, pageType, extras);
        // A zero or negative result stays as the base class shows it, and no timer starts.
        if (value <= 0) {
            return;
        }
        final long target = value;
        showValue(0);
        timer = new CountDownTimer(DURATION, 50L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (!finished) {
                    // Linear progress: 400 ms in with a target of 250 shows 250 * 400 / 1000 =
                    // 100; multiplying before dividing keeps whole-number precision.
                    showValue(target * (DURATION - millisUntilFinished) / DURATION);
                }
            }

            @Override
            public void onFinish() {
                // Setting finished stops further updates, so the number stays where it stands
                // while the timer runs out.
                if (!finished) {
                    showValue(target);
                }
                timer = null;
            }
        };
        timer.start();
    }
}
