/*
 * A TaskDialog with a fixed message and two added buttons, OK and then cancel. The button clicks
 * go to the public listener field.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.power.sjsdzj1sdlja.R;

/**
 * Asks before a download over mobile data; the answer goes to listener.
 */
public class FlowDialog extends TaskDialog {
    public FlowDialogListener listener;

    public FlowDialog(Context context) {
        super(context);
        messageView.setText(R.string.use_stroage_for_download);
        Button confirm = addButton();
        confirm.setText(android.R.string.ok);
        Button cancel = addButton();
        cancel.setText(android.R.string.cancel);
        // The listener is read at click time, so it may be set after construction. While it is
        // null, clicks do nothing here.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
    }
}
