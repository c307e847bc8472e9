/*
 * Stores the screen coordinates of the latest down and up events on the activity, replacing any
 * earlier ones.
 */
package unnamed;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import com.talrobex.ad.lucky.BaseRedEnvelopeTaskActivity;

/**
 * Remembers where the ad button was pressed and released; the 360 ad wants both points with a
 * click.
 */
public class TouchListener implements View.OnTouchListener {
    public final BaseRedEnvelopeTaskActivity activity;

    public TouchListener(BaseRedEnvelopeTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Raw coordinates are measured from the screen, not the button, and are cut to whole
            // pixels.
            activity.touchDownPoint = new Point((int) event.getRawX(), (int) event.getRawY());
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            activity.touchUpPoint = new Point((int) event.getRawX(), (int) event.getRawY());
        }
        // Returning false keeps the button's normal touch handling, so its click still fires after
        // both points are stored.
        return false;
    }
}
