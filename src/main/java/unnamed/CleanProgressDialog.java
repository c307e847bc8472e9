/*
 * Builds a simple progress dialog in code: a title over a horizontal bar whose maximum is 100, so
 * callers set progress as a percentage. Back cancels the dialog; a touch outside it does not.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralrobex.sdk.R;

/**
 * Progress of deleting duplicate files (0 to 100); back cancels it.
 */
public class CleanProgressDialog extends Dialog {
    public final ProgressBar progressBar;

    public CleanProgressDialog(Context context) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // 24 dp is turned into pixels for this screen's density and used on all four sides.
        int padding = AppContext2.dpToPxWithContext(context, 24);
        root.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.cleaning);
        root.addView(title);
        // Passing the horizontal style attribute gives a determinate bar; the plain constructor
        // would give a spinning indicator.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
