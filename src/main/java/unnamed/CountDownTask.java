/*
 * Timer tick that hands each countdown step to the button's thread.
 */
package unnamed;

import com.cmcm.cmgame.common.view.CountDownButton;

import java.util.TimerTask;

public class CountDownTask extends TimerTask {
    public final CountDownButton button;

    public CountDownTask(CountDownButton button) {
        super();
        this.button = button;
    }

    @Override
    public void run() {
        // A TimerTask runs on the timer's thread, so the step is posted to the view instead of
        // changing it here.
        button.post(new CountDownTick(button));
    }
}
