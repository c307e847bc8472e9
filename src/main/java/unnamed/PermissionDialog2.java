/*
 * Builds the dialog content in code: a vertical layout with 16 dp padding that holds a message
 * text and a button aligned to the end. The caller sets the text of messageView and the click
 * action of confirmView.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;

/**
 * Permission request dialog built in code: a message and a "grant permission" button whose
 * click handler the caller sets on confirmView.
 */
public class PermissionDialog2 extends Dialog {
    public TextView messageView;
    public Button confirmView;

    public PermissionDialog2(Activity activity) {
        super(activity);
        // Must come before setContentView, because requesting a window feature after content is
        // added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, also used as the button's top margin; at density 3.0 this is 48 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        messageView = new TextView(activity);
        root.addView(messageView);
        confirmView = new Button(activity);
        confirmView.setText(R.string.grant_permission);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // END puts the button on the right in left-to-right layouts and on the left in
        // right-to-left ones.
        params.gravity = Gravity.END;
        params.topMargin = padding;
        root.addView(confirmView, params);
        setContentView(root);
    }
}
