/*
 * Static aliases over the inherited ViewUtils helpers: each method forwards to one of them, so the
 * behaviour lives there and these names only adapt the calls. The two requestFocusView overloads
 * are told apart by argument type: a Button starts the resend countdown, and an EditText opens the
 * keyboard.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

/**
 * The sign-in UI helpers (ViewUtils) under the names the country, find-password and touch
 * handlers use.
 */
public class UiHelper extends ViewUtils {

    /** A progress dialog with a message, not shown yet. */
    public static WaitDialog createLoadingDialog(Context context, String message) {
        WaitDialog dialog = new WaitDialog(context);
        // The message is set as the title, and the dialog is returned unshown so the caller
        // decides when to show it.
        dialog.setTitle(message);
        return dialog;
    }

    /** Shows a progress dialog while a request of the given type runs. */
    public static WaitDialog createWaitDialog(Context context, int type) {
        // The dialog is shown at once and returned so the caller can pass it to dismissWaitDialog
        // later.
        WaitDialog dialog = new WaitDialog(context);
        dialog.show();
        return dialog;
    }

    public static void dismissWaitDialog(Context context, Dialog dialog) {
        // Nothing is dismissed when the context is an Activity that is already finishing.
        dismissDialog(context, dialog);
    }

    /** Error toast of a failed request; see ViewUtils.showErrorToast. */
    public static void showErrorDialog(Context context, int type, int errorType, int code, String msg) {
        // Shows a short toast rather than a dialog, with the text built by getErrorMessage.
        showErrorToast(context, type, errorType, code, msg);
    }

    public static void focusInput(Context context, EditText editText) {
        requestInputFocus(context, editText);
    }

    /** For the resend button: starts its countdown. */
    public static void requestFocusView(Context context, Button button) {
        // Overload resolution picks this one for a Button argument; the button is disabled for 60
        // seconds.
        startCountdown(context, button);
    }

    /** For a field: opens the keyboard for it. */
    public static void requestFocusView(Context context, EditText editText) {
        showSoftInput(context, editText);
    }

    public static void resetEditText(EditText editText) {
        // Focuses the field and moves the cursor to the end; the text is left as it is.
        requestFocus(editText);
    }

    public static boolean validatePhone(Context context, String phone, String pattern) {
        // Both checks toast on failure, so callers only need to stop when false comes back.
        return checkPhoneNumber(context, phone, pattern);
    }

    public static boolean validatePassword(Context context, String password) {
        return checkPassword(context, password);
    }

    public static CountryInfo readSettings(Context context) {
        // Reads the stored country; each field falls back to its default when it was never saved.
        return getSelectedCountry(context);
    }

    public static void showKeyboard(View view) {
        // Only requests focus; no input method call is made here.
        view.requestFocus();
    }

    public static void toggleSoftInput(Context context, View view) {
        // Forwards to showSoftInput, which asks for the keyboard with SHOW_IMPLICIT.
        showSoftInput(context, view);
    }

    public static void hideSoftInput(View view) {
        // Takes the context from the view itself to reach the input method service.
        hideSoftInput(view.getContext(), view);
    }

    public static void hideSoftInputFrom(Context context, View view) {
        hideSoftInput(context, view);
    }
}
