/*
 * A task dialog that puts a spinner at the top of its column and can't be cancelled. setMoney
 * replaces the title with the amount.
 */
package unnamed;

import android.content.Context;
import android.widget.ProgressBar;

import com.power.sjsdzj1sdlja.R;

import java.util.Locale;

/**
 * Progress shown while the reward of a red-envelope task is picked up, with the amount once known.
 */
public class PickProgress extends TaskDialog {

    public PickProgress(Context context) {
        super(context);
        column.addView(new ProgressBar(context), 0);
        setCancelable(false);
    }

    public void setMoney(double money) {
        // Uses the device locale with two decimals, so 1.5 shows as "1.50", or as "1,50" where a
        // comma is the decimal separator.
        titleView.setText(String.format(Locale.getDefault(), "%.2f", money));
    }
}
