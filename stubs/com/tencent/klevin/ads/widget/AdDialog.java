// Stand-in for the Klevin ad SDK (AdDialog, the base of its dialogs): a framework dialog and its button callbacks.
package com.tencent.klevin.ads.widget;

import android.app.Activity;
import android.app.Dialog;

/** An SDK dialog. */
public class AdDialog {
    protected Dialog dialog;

    /** A button that acts; the dialog closes first. */
    public interface ActionListener {
        void onAction();
    }

    /** A button that only closes the dialog; called after it closed. */
    public interface DismissListener {
        void onDismiss();
    }

    /** Shows the dialog over activity, unless the activity is going away. */
    public void show(Activity activity) {
        if (dialog == null || activity.isFinishing()) {
            return;
        }
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }
}
