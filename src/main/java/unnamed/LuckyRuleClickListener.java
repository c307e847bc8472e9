/*
 * Click handler that reloads the activity's rule page: it clears the ready flag, shows the loading
 * hint, and loads the activity's url into its WebView.
 */
package unnamed;

import android.view.View;

import com.talrobex.ad.lucky.BaseLuckyMoneyRuleActivity;
import com.talrobex.framework.view.HintView;

public class LuckyRuleClickListener implements View.OnClickListener {

    public final BaseLuckyMoneyRuleActivity activity;

    public LuckyRuleClickListener(BaseLuckyMoneyRuleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.ready = false;
        this.activity.hintView.showState(HintView.HintState.LOADING, "", "");
        this.activity.webView.loadUrl(this.activity.url);
    }
}
