/*
 * Passes the context and theme resource straight to Dialog, adding no behavior.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs: a plain dialog with the given theme.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
