// Stand-in for the Klevin ad SDK (KlevinDialog, its confirm dialog): a framework AlertDialog with a title, a
// message and up to three buttons.
package com.tencent.klevin.ads.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/** A confirm dialog built with {@link Builder}. */
public class KlevinDialog extends AdDialog {

    /** Builds a KlevinDialog; buttons are placed negative, positive, neutral in the order added. */
    public static class Builder {
        private static final int[] SLOTS = {DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE,
                DialogInterface.BUTTON_NEUTRAL};
        private final Context context;
        private String title;
        private String message;
        private final List<String> texts = new ArrayList<>();
        private final List<Object> listeners = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder addButton(String text, ActionListener listener) {
            return add(text, listener);
        }

        public Builder addButton(String text, DismissListener listener) {
            return add(text, listener);
        }

        private Builder add(String text, Object listener) {
            if (texts.size() < SLOTS.length) {
                texts.add(text);
                listeners.add(listener);
            }
            return this;
        }

        public KlevinDialog build() {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false);
            AlertDialog alertDialog = builder.create();
            for (int i = 0; i < texts.size(); i++) {
                final Object listener = listeners.get(i);
                alertDialog.setButton(SLOTS[i], texts.get(i), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener instanceof ActionListener) {
                            ((ActionListener) listener).onAction();
                        } else if (listener instanceof DismissListener) {
                            ((DismissListener) listener).onDismiss();
                        }
                    }
                });
            }
            KlevinDialog klevinDialog = new KlevinDialog();
            klevinDialog.dialog = alertDialog;
            return klevinDialog;
        }
    }
}
