// Stand-in for the Pangle ad SDK (TTDislikeDialogAbstract, base of an app-made dislike dialog): a plain Dialog.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

/** Base class of a dislike dialog the app supplies through TTNativeExpressAd.setDislikeDialog. */
public class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }

    public TTDislikeDialogAbstract(Context context, int theme) {
        super(context, theme);
    }
}
