/*
 * Adds no behaviour to CustomDialog; it renames the type and its close listener so callers can use
 * either name.
 */
package unnamed;

import android.content.Context;

/**
 * Progress dialog of the country and find-password pages: the sign-in pages' CustomDialog, with
 * its close listener under the name those pages use.
 */
public class WaitDialog extends CustomDialog {

    /** Told that the dialog has closed. */
    public interface DismissListener extends CustomDialog.DialogListener {
    }

    public WaitDialog(Context context) {
        super(context);
    }
}
