/*
 * Listener for the consecutive-scroller layout's nested type c, holding the clean-result activity;
 * this class declares no methods of its own.
 */
package unnamed;

import com.talrobex.battery.business.result.CleanResultActivity;
import com.qihoo360.mobilesafe.opti.library.consecutivescroller.ConsecutiveScrollerLayout;

public class VerticalScrollListener implements ConsecutiveScrollerLayout.c {

    public final CleanResultActivity activity;

    public VerticalScrollListener(CleanResultActivity activity) {
        this.activity = activity;
    }


}
