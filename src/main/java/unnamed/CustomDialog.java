/*
 * The constructor builds the whole view: a dark translucent rounded FrameLayout holding a centred
 * 40 dp indeterminate spinner, on a transparent window so only the box shows. The back key closes
 * it; a touch outside does not. Closing is reported from onStop to the five listener fields: a
 * field left null is skipped, and a listener set in two fields is told twice.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Progress dialog of the account screens: a spinner on a dark rounded box, built in code. Each
 * time the dialog closes, by hand or by code, every listener field that is set gets onDismiss.
 */
public class CustomDialog extends Dialog {

    /**
     * Told that the dialog has closed, so the screen can allow another request.
     */
    public interface DialogListener {
        void onDismiss(Dialog dialog);
    }

    // The screens use different names for the one close listener; all of them are notified.
    public DialogListener dialogListener;
    public DialogListener listener;
    public DialogListener dismissListener;
    public DialogListener timeoutListener;
    public DialogListener cancelListener;

    public CustomDialog(Context context) {
        super(context);
        // Called before setContentView, as requestWindowFeature requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int padding = dp(context, 24);
        FrameLayout box = new FrameLayout(context);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // ARGB: alpha 0xCC is 204 of 255, so the black is about 80% opaque.
        background.setColor(0xCC000000);
        background.setCornerRadius(dp(context, 8));
        box.setBackground(background);
        ProgressBar spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        box.addView(spinner, new FrameLayout.LayoutParams(dp(context, 40), dp(context, 40), Gravity.CENTER));
        setContentView(box);

        Window window = getWindow();
        if (window != null) {
            // Clears the default dialog window background, so the rounded corners are not drawn on
            // a square frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // The back key cancels, and so closes, the dialog; a touch outside the box is ignored.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Called once each time the dialog has been dismissed.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // Listeners run after super.onStop, in field order: dialogListener, listener,
        // dismissListener, timeoutListener, cancelListener.
        notifyClosed(dialogListener);
        notifyClosed(listener);
        notifyClosed(dismissListener);
        notifyClosed(timeoutListener);
        notifyClosed(cancelListener);
    }

    private void notifyClosed(DialogListener l) {
        if (l != null) {
            l.onDismiss(this);
        }
    }

    private static int dp(Context context, float value) {
        // e.g. 24 dp at density 3.0 is 72 px; a fractional result is truncated toward zero, e.g. 8
        // dp at 1.33 gives 10 px (from 10.64).
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
