/*
 * Builds its views in code on the first show and reuses them after, setting the message from
 * messageRes on each show when it is non-zero. The confirm button parses the trimmed input as a
 * double and stores it only when positive, then always dismisses and runs confirmListener; cancel
 * only dismisses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks for the battery capacity in mAh; a positive value is stored as the user's capacity (read by
 * RecordCapacityProvider) before confirmListener runs.
 */
public class CapacityTipDialog extends Dialog {
    public int messageRes;
    public View.OnClickListener confirmListener;
    public TextView messageView;
    public EditText inputView;

    public CapacityTipDialog(Context context) {
        super(context);
    }

    @Override
    public void show() {
        // messageView doubles as the built-once flag, so buildViews runs only before the first
        // show.
        if (messageView == null) {
            buildViews();
        }
        // A messageRes of 0 keeps whatever text the view already shows.
        if (messageRes != 0) {
            messageView.setText(messageRes);
        }
        super.show();
    }

    public void buildViews() {
        Context context = getContext();
        int pad = AppContext2.dpToPxWithContext(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        messageView = new TextView(context);
        messageView.setTextColor(0xFF212121);
        root.addView(messageView);
        inputView = new EditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputView.setHint("mAh");
        root.addView(inputView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString().trim();
                // For example "3000" stores 3000.0, while "0" or "-5" store nothing; empty input
                // or text that fails to parse is skipped silently, and confirmListener still runs.
                if (!TextUtils.isEmpty(text)) {
                    try {
                        double capacity = Double.parseDouble(text);
                        if (capacity > 0) {
                            // Stored as a double in the batteryMonitor preferences, replacing any
                            // earlier value.
                            SpHelper.putDouble("sp_user_self_record_capacity", capacity, "batteryMonitor");
                        }
                    } catch (NumberFormatException ignore) {
                    }
                }
                // Dismissing first means the listener runs with the value already saved and the
                // dialog gone.
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onClick(v);
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }
}
