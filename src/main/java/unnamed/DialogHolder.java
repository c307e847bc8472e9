/*
 * A dialog class that only passes the context and theme resource on to Dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's own dialogs (a themed Dialog).
 */
public class DialogHolder extends Dialog {

    public DialogHolder(Context context, int themeResId) {
        super(context, themeResId);
    }
}
