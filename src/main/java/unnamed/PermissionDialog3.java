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

import com.power.sjsdzj1sdlja.R;

/**
 * Tells the user that permissions are missing and offers to grant them; "not now" just closes.
 */
public class PermissionDialog3 extends Dialog implements View.OnClickListener {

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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackground(background);
        TextView message = new TextView(activity);
        message.setText(R.string.permission_dialog3_message);
        message.setTextColor(0xFF333333);
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, padding, 0, 0);
        cancelButton = button(activity, R.string.permission_dialog3_cancel, 0xFF666666);
        confirmButton = button(activity, R.string.permission_dialog3_confirm, 0xFF1A73E8);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(buttons);
        setContentView(root);
    }

    private TextView button(Activity activity, int textRes, int color) {
        TextView button = new TextView(activity);
        button.setText(textRes);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setPadding(dp(12), dp(8), dp(12), dp(8));
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onClick(View view) {
        dismiss();
        if (view == confirmButton && callback != null) {
            callback.onConfirm();
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }
}
