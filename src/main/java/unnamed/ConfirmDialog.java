/*
 * The constructor builds a vertical layout: the message TextView is child 0, and child 1 is a
 * right-aligned button row with cancel at 0 and confirm at 1. Callers either set listener
 * directly, or set the resource fields and the two View.OnClickListener fields before show().
 * show() writes the texts into the views and, when no listener is set, wraps the click handlers in
 * one. Both buttons dismiss first and only then call the listener.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Simple message dialog built in code: a message with a cancel and a confirm button. Each button
 * closes the dialog and tells listener.
 */
public class ConfirmDialog extends Dialog {

    /** Told which button closed the dialog; both methods do nothing unless overridden. */
    public interface Listener {
        default void onConfirm() {
        }

        default void onCancel() {
        }
    }

    public TextView messageView;
    public Listener listener;

    public ConfirmDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels for the current density, e.g. 42 px at density 2.625 (16 × 2.625 = 42).
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                activity.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        messageView = new TextView(activity);
        root.addView(messageView);
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so a listener that opens another dialog does so after this
                // one has been dismissed.
                dismiss();
                // listener is read at click time, so a listener set or replaced after
                // construction, including the one show() builds, is the one called.
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        Button confirm = new Button(activity);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        buttons.addView(cancel);
        buttons.addView(confirm);
        root.addView(buttons);
        setContentView(root);
    }

    /** Message and button texts as string resources; 0 keeps what the dialog shows. */
    public int messageRes;
    public int confirmTextRes;
    public int cancelTextRes;
    /** Click handlers of the two buttons, used when no listener is set. */
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Applies the resource texts and the click handlers, then shows the dialog.
     */
    @Override
    public void show() {
        if (messageRes != 0) {
            messageView.setText(messageRes);
        }
        // Reaches the button row by position: root child 1 holds the row, and in it cancel is
        // child 0 and confirm is child 1, the order the constructor added them. Changing that
        // layout order breaks these casts.
        android.view.ViewGroup buttons = (android.view.ViewGroup) ((android.view.ViewGroup) messageView.getParent()).getChildAt(1);
        if (cancelTextRes != 0) {
            ((Button) buttons.getChildAt(0)).setText(cancelTextRes);
        }
        if (confirmTextRes != 0) {
            ((Button) buttons.getChildAt(1)).setText(confirmTextRes);
        }
        // A listener that is already set always wins, and the handlers are wrapped only when it is
        // null. Once wrapped, listener stays set, so a second show does not wrap again; later
        // changes to confirmListener or cancelListener still take effect, because the wrapper
        // reads them on each click.
        if (listener == null && (confirmListener != null || cancelListener != null)) {
            final View confirmView = buttons.getChildAt(1);
            final View cancelView = buttons.getChildAt(0);
            listener = new Listener() {
                @Override
                public void onConfirm() {
                    if (confirmListener != null) {
                        // The handler gets the button view as its argument, as if it had been
                        // clicked directly.
                        confirmListener.onClick(confirmView);
                    }
                }

                @Override
                public void onCancel() {
                    if (cancelListener != null) {
                        cancelListener.onClick(cancelView);
                    }
                }
            };
        }
        super.show();
    }
}
