/*
 * Card dialog with a message and two text buttons. onClick dismisses for any view and calls the
 * callback only for confirmButton, so cancel just closes.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;

/**
 * Tells the user that permissions are missing and offers to grant them; "not now" just closes.
 */
public class PermissionDialog3 extends CardDialog {

    /**
     * Told when the user chooses to grant the permissions.
     */
    public interface Callback {
        void onConfirm();
    }

    public final Callback callback;
    public final TextView confirmButton;
    public final TextView cancelButton;

    public PermissionDialog3(Activity activity, Callback callback) {
        super(activity);
        this.callback = callback;
        TextView message = new TextView(activity);
        message.setText(R.string.permission_dialog3_message);
        message.setTextColor(0xFF333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(message);
        cancelButton = button(activity, R.string.permission_dialog3_cancel, 0xFF666666);
        confirmButton = button(activity, R.string.permission_dialog3_confirm, 0xFF1A73E8);
        addButtonRow(activity, cancelButton, confirmButton);
        setContentView(root);
    }

    @Override
    public void onClick(View view) {
        // Dismissed before the callback, so the callback can open another page or dialog without
        // this one staying up.
        dismiss();
        // A null callback is allowed; confirm then only closes the dialog.
        if (view == confirmButton && callback != null) {
            callback.onConfirm();
        }
    }
}
