/*
 * Click handler of the message box list's clean button. It records a statistics event and then
 * opens the clean page for the box the list came from.
 */
package unnamed;

import android.view.View;

import com.talrobex.battery.business.clean.MessageBoxClearActivity;
import com.talrobex.function.messagebox.activity.BaseMessageListActivity;

/**
 * Clean button of the message box list: opens the clean animation page, which empties the box and
 * comes back to the list with the cleaned count.
 */
public class ClearClickListener implements View.OnClickListener {
    public final BaseMessageListActivity activity;

    public ClearClickListener(BaseMessageListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StatisticsUploader.getInstance().recordEvent("push clean", "clean_click");
        // fromBox is passed through so the clean page knows which box to empty.
        activity.startActivity(MessageBoxClearActivity.newIntent(activity.fromBox));
    }
}
