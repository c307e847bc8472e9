/*
 * Two-button card dialog whose texts come through setters. The constructor first builds title,
 * message and button views without text. It then applies the leave-page defaults, which works only
 * because the views already exist by then. Callers can call the setters again to reuse the dialog
 * for another question. onClick dismisses, then sends confirmButton to onConfirm and every other
 * view to onCancel.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.talrobex.function.R;

/**
 * Question dialog of the one-key permission page: title, message and two buttons. Without
 * setTitleAndMessage/setButtonLabels it asks whether to leave the page (exit / go on).
 */
public class PermissionDialog4 extends CardDialog {

    /** Told which button was pressed; the dialog is already dismissed. */
    public interface Listener {
        /** The left button: close, no, exit. */
        void onCancel(PermissionDialog4 dialog);

        /** The right button: open, yes, go on. */
        void onConfirm(PermissionDialog4 dialog);
    }

    public final Listener listener;
    public final TextView titleView;
    public final TextView messageView;
    public final TextView cancelButton;
    public final TextView confirmButton;

    public PermissionDialog4(Activity activity, Listener listener) {
        super(activity);
        this.listener = listener;
        titleView = new TextView(activity);
        titleView.setTextColor(0xFF212121);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);
        messageView = new TextView(activity);
        messageView.setTextColor(0xFF555555);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // dp comes from CardDialog; the 12 dp top padding separates the message from the title.
        messageView.setPadding(0, dp(12), 0, 0);
        root.addView(messageView);
        // Built with resource 0; setButtonLabels below gives both buttons their text.
        cancelButton = button(activity, 0, 0xFF666666);
        confirmButton = button(activity, 0, 0xFF1A73E8);
        addButtonRow(activity, cancelButton, confirmButton);
        setContentView(root);
        // Defaults: the title and message of the leave-page question, with exit on the cancel
        // button and go on on the confirm button.
        setTitleAndMessage(R.string.okp_dialog_title, R.string.okp_dialog_content);
        setButtonLabels(R.string.okp_dialog_exit, R.string.okp_dialog_goon);
    }

    /**
     * Both arguments are string resource IDs, and both views are overwritten.
     */
    public void setTitleAndMessage(int titleRes, int messageRes) {
        titleView.setText(titleRes);
        messageView.setText(messageRes);
    }

    public void setButtonLabels(int cancelRes, int confirmRes) {
        cancelButton.setText(cancelRes);
        confirmButton.setText(confirmRes);
    }

    @Override
    public void onClick(View view) {
        dismiss();
        // With no listener, a click only closes the dialog.
        if (listener == null) {
            return;
        }
        if (view == confirmButton) {
            listener.onConfirm(this);
        } else {
            listener.onCancel(this);
        }
    }
}
