/*
 * Starts the H5 payment screen for a game activity with the payment URL and title. It returns
 * without starting anything when SpStore reports a repeated fast tap.
 */
package unnamed;

import android.content.Intent;
import android.util.Log;

import com.cmcm.cmgame.activity.BaseH5GameActivity;
import com.cmcm.cmgame.activity.H5PayDetailActivity;

public class PayStartTask implements Runnable {

    public final BaseH5GameActivity activity;
    public final String payUrl;
    public final String payTitle;

    public PayStartTask(BaseH5GameActivity activity, String payUrl, String payTitle) {
        this.activity = activity;
        this.payUrl = payUrl;
        this.payTitle = payTitle;
    }

    @Override
    public void run() {
        if (SpStore.isDoubleClick()) {
            String log = "startPayActivity isFastClick";
            Log.i(activity.a_4, log);
            return;
        }
        // x is set on the activity before launching. The result comes back to the activity under
        // request code 1000.
        activity.x = true;
        Intent i = new Intent(activity, H5PayDetailActivity.class);
        i.putExtra("ext_pay_url", payUrl);
        i.putExtra("ext_pay_title", payTitle);
        activity.startActivityForResult(i, 1000);
    }
}
