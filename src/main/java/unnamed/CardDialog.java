/*
 * The constructor removes the title, then builds root as a vertical layout with 20 dp padding on a
 * white background with 8 dp corners. Subclasses make buttons with button, which routes every
 * click to the dialog's own onClick, so that one method tells the buttons apart by view.
 * addButtonRow appends to root, so it is called after the content views.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog without title whose content is a white rounded card built in code; subclasses fill root and then call setContentView(root). */
public abstract class CardDialog extends Dialog implements View.OnClickListener {
    /**
     * Subclasses add their views to this and pass it to setContentView; nothing here sets it as
     * content.
     */
    protected final LinearLayout root;

    protected CardDialog(Activity activity) {
        super(activity);
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(20);
        root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
    }

    /** A text button that reports clicks to onClick; textRes 0 leaves it without text. */
    protected TextView button(Activity activity, int textRes, int color) {
        TextView button = new TextView(activity);
        if (textRes != 0) {
            button.setText(textRes);
        }
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(dp(12), dp(8), dp(12), dp(8));
        button.setOnClickListener(this);
        return button;
    }

    /** Adds the two buttons, left then right, in a row at the end of the card. */
    protected void addButtonRow(Activity activity, TextView left, TextView right) {
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        // The 20 dp top padding separates the row from the content above it.
        buttons.setPadding(0, dp(20), 0, 0);
        buttons.addView(left);
        buttons.addView(right);
        root.addView(buttons);
    }

    protected int dp(float value) {
        // The cast truncates: at density 2.625, dp(20) gives 52.5 and so 52 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
