/*
 * Static helpers for the sign-in pages with no instance state. The shared state is the static
 * strings plus two SharedPreferences files: one for the picked country and one for the cached
 * country list. Each check returns false after showing a toast, so callers only stop on false.
 * Error text is built by getErrorMessage as an action name plus a reason, and showErrorDialog
 * reuses it for codes it has no special text for. Pages are opened through startActivity, which
 * adds NEW_TASK outside an Activity and logs a failure instead of throwing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.R;
import com.talrobex.battery.business.settings.PrivacyActivity;
import com.talrobex.battery.business.ui.TalrobexBrowserActivity;

import java.util.regex.Pattern;

/**
 * UI helpers of the sign-in pages: soft keyboard and focus, progress and error dialogs, error
 * toasts, input checks, the SMS-code countdown, the selected country and the web pages they open.
 */
public class ViewUtils {
    /** Mailbox page and account of the e-mail account waiting for activation. */
    public static String emailActiveUrl;
    /**
     * Static fields set elsewhere; they keep their values for the life of the process.
     */
    public static String lastAccount;
    public static String lastPassword;
    /** Where the security app needed for sign-in can be downloaded. */
    public static String downloadUrl;

    /** Messages by check result: 1 missing, 2 empty, 3 too short. */
    public static final int[] passwordRule = {0, R.string.qihoo_accounts_valid_password_error_null,
            R.string.qihoo_accounts_valid_password_error_null, R.string.qihoo_accounts_valid_password_error_len};
    /** Messages by check result: 1 missing, 2 empty, 3 not an e-mail address. */
    public static final int[] emailErrors = {0, R.string.qihoo_accounts_valid_email_error_null,
            R.string.qihoo_accounts_valid_email_error_null, R.string.qihoo_accounts_valid_email_error_format};

    /**
     * The dial prefix used until a country is picked.
     */
    public static final String DEFAULT_ZONE = "+86";
    /**
     * Optional leading whitespace, then exactly 11 digits. matches() needs the whole string to
     * fit, so " 12345678901" passes and the 10-digit "1234567890" fails.
     */
    public static final String DEFAULT_PATTERN = "\\s*[0-9]{11}";

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input manager or a null view makes this do nothing.
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // SHOW_IMPLICIT makes this a request the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Focuses the field with the cursor at the end of its text. */
    public static void requestFocus(EditText editText) {
        editText.requestFocus();
        // getText().length() places the cursor after the last character; an empty field gives 0.
        editText.setSelection(editText.getText().length());
    }

    public static void clearFocus(View view) {
        view.clearFocus();
    }

    /** Focuses the field and opens the keyboard for it. */
    public static void requestInputFocus(Context context, EditText editText) {
        requestFocus(editText);
        // Focus comes first so that the keyboard opens for this field.
        showSoftInput(context, editText);
    }

    /** Disables the resend button for 60 seconds, showing the seconds left on it. */
    public static void startCountdown(final Context context, final Button button) {
        button.setEnabled(false);
        // A 60000 ms timer ticking every 1000 ms. The division truncates, so 59400 ms left shows
        // 59.
        new CountDownTimer(60 * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                button.setText(context.getString(R.string.qihoo_accounts_resend_countdown,
                        (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // At the end the button is enabled again and shows the plain resend label.
                button.setEnabled(true);
                button.setText(R.string.qihoo_accounts_resend);
            }
        }.start();
    }

    public static void dismissDialog(Dialog dialog) {
        // The isShowing check makes a repeated call, or a call on an unshown dialog, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Dismisses the dialog unless its activity is already finishing. */
    public static void dismissDialog(Context context, Dialog dialog) {
        // A non-Activity context always goes on to dismiss.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dismissDialog(dialog);
    }

    /** Shows a progress dialog while a request of the given type (1 login, 2 register, ...) runs. */
    public static CustomDialog showProgressDialog(Context context, int type) {
        // Shown at once and returned, so the caller can close it with dismissDialog.
        CustomDialog dialog = new CustomDialog(context);
        dialog.show();
        return dialog;
    }

    /**
     * Toast for a failed request. type names the action (1 login, 2 register, 3 verify, 4 send
     * code, 5 reset password, 8 country list); errorType 10001 is a network failure. The
     * service's message is shown when there is one, else the message for the code.
     */
    public static void showErrorToast(Context context, int type, int errorType, int code, String msg) {
        // Always a short toast, with the text from getErrorMessage.
        Toast.makeText(context, getErrorMessage(context, type, errorType, code, msg), Toast.LENGTH_SHORT).show();
    }

    public static String getErrorMessage(Context context, int type, int errorType, int code, String msg) {
        String reason;
        // A non-empty service message wins over every code check.
        if (!TextUtils.isEmpty(msg)) {
            reason = msg;
        } else if (errorType == 10001 || code == 20100) {
            reason = context.getString(R.string.qihoo_accounts_error_no_network);
        } else if (code == 20015) {
            reason = context.getString(R.string.qihoo_accounts_error_empty_input);
        } else if (code == 201010) {
            reason = context.getString(R.string.qihoo_accounts_error_license);
        } else if (code == 201011) {
            reason = context.getString(R.string.qihoo_accounts_error_captcha_load);
        } else if (code == 20005) {
            reason = context.getString(R.string.qihoo_accounts_error_sms_send);
        } else {
            reason = context.getString(R.string.qihoo_accounts_error_unknown, code);
        }
        int action;
        // Types 1 to 5 have their own action names; every other type, 8 included, gets the country
        // action.
        switch (type) {
            case 1:
                action = R.string.qihoo_accounts_action_login;
                break;
            case 2:
                action = R.string.qihoo_accounts_action_register;
                break;
            case 3:
                action = R.string.qihoo_accounts_action_verify;
                break;
            case 4:
                action = R.string.qihoo_accounts_action_send_code;
                break;
            case 5:
                action = R.string.qihoo_accounts_action_find_pwd;
                break;
            default:
                action = R.string.qihoo_accounts_action_country;
                break;
        }
        // The format string gets the action name and the reason: type 1 with an empty msg and
        // errorType 10001 gives the login action with the no-network reason.
        return context.getString(R.string.qihoo_accounts_error_format, context.getString(action), reason);
    }

    /**
     * Dialog for an error that offers a next step. Its close icon, cancel and OK buttons carry the
     * add_accounts_dialog_error_* ids and go to listener, which also dismisses it.
     */
    public static Dialog showErrorDialog(Context context, View.OnClickListener listener, int type,
            int errorType, int code, String msg) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp converted to pixels for this screen, so a density of 2.0 gives 32 px.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        ImageView close = new ImageView(context);
        close.setId(R.id.add_accounts_dialog_error_title_icon);
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        // All three clickable views share the listener, which tells them apart by the ids set
        // here.
        close.setOnClickListener(listener);
        root.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 0));
        TextView message = new TextView(context);
        String text;
        // The registered-phone and registered-email texts put msg into the string, so msg is shown
        // inside that sentence. Code 155000 uses its own text only when msg is empty; otherwise
        // the general message shows msg.
        if (code == 201012 || code == 201013) {
            text = context.getString(R.string.qihoo_accounts_error_registered_phone, msg);
        } else if (code == 201014) {
            text = context.getString(R.string.qihoo_accounts_error_registered_email, msg);
        } else if (code == 20109) {
            text = context.getString(R.string.qihoo_accounts_error_email_not_active);
        } else if (code == 155000 && TextUtils.isEmpty(msg)) {
            text = context.getString(R.string.qihoo_accounts_error_need_msec);
        } else {
            text = getErrorMessage(context, type, errorType, code, msg);
        }
        message.setText(text);
        root.addView(message);
        LinearLayout buttons = new LinearLayout(context);
        // The buttons line up at the end side: cancel first, then OK.
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setId(R.id.add_accounts_dialog_error_cancel_btn);
        cancel.setText(R.string.qihoo_accounts_dialog_error_btn_cancel);
        cancel.setOnClickListener(listener);
        Button ok = new Button(context);
        ok.setId(R.id.add_accounts_dialog_error_ok_btn);
        ok.setText(R.string.qihoo_accounts_dialog_error_btn_ok);
        ok.setOnClickListener(listener);
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);
        // The views are built in code, with no layout file.
        dialog.setContentView(root);
        dialog.show();
        return dialog;
    }

    /** A non-empty account; an empty one gets a toast. */
    public static boolean isValidAccount(Context context, String account) {
        // trim makes an account of only spaces count as empty.
        if (account == null || TextUtils.isEmpty(account.trim())) {
            toast(context, R.string.qihoo_accounts_valid_account_error_null);
            return false;
        }
        return true;
    }

    /** True for result 0; otherwise toasts messages[result], or defaultRes when it has none. */
    public static boolean showValidateError(Context context, int result, int[] messages, int defaultRes) {
        if (result == 0) {
            return true;
        }
        // Falls back to defaultRes when result is past the end of the array or its slot is 0. With
        // passwordRule, result 3 gives the too-short message and result 5 gives defaultRes.
        int res = result < messages.length && messages[result] != 0 ? messages[result] : defaultRes;
        toast(context, res);
        return false;
    }

    /** A password of at least 6 characters; anything else gets a toast. */
    public static boolean checkPassword(Context context, String password) {
        // The results line up with passwordRule: null 1, empty 2, under 6 characters 3, otherwise
        // 0. "abc12" gives 3 and a toast; "abc123" gives 0 and true. Spaces count as characters
        // here.
        int result = password == null ? 1 : password.isEmpty() ? 2 : password.length() < 6 ? 3 : 0;
        return showValidateError(context, result, passwordRule,
                R.string.qihoo_accounts_valid_password_error_blankspace);
    }

    /** A non-empty code; an empty one gets a toast. */
    public static boolean validateCaptcha(Context context, String code) {
        // trim makes a code of only spaces count as empty.
        if (code == null || TextUtils.isEmpty(code.trim())) {
            toast(context, R.string.qihoo_accounts_valid_captcha_error_null);
            return false;
        }
        return true;
    }

    /** A phone number matching the country's pattern; an empty or other one gets a toast. */
    public static boolean checkPhoneNumber(Context context, String phone, String pattern) {
        if (TextUtils.isEmpty(phone)) {
            toast(context, R.string.qihoo_accounts_valid_phone_error_blankspace);
            return false;
        }
        // The pattern is the picked country's; the default one needs 11 digits.
        if (!matchesPattern(context, phone, pattern)) {
            toast(context, R.string.qihoo_accounts_valid_phone_error_no_number);
            return false;
        }
        return true;
    }

    public static boolean matchesPattern(Context context, String text, String pattern) {
        // Compiles the pattern on every call. A null text or pattern gives false without any toast
        // from here, and an invalid pattern makes compile throw PatternSyntaxException.
        return text != null && pattern != null && Pattern.compile(pattern).matcher(text).matches();
    }

    /** Opens the user agreement in the in-app browser. */
    public static void showLicense(Context context) {
        // Goes through startActivity, which adds NEW_TASK when the context is not an Activity.
        startActivity(context, TalrobexBrowserActivity.newIntent(PrivacyActivity.userPolicyUrl));
    }

    /** Opens the sign-in service's password page for the account in a browser. */
    public static void openFindPasswordPage(Context context, String account) {
        // appendQueryParameter encodes the account, so characters such as @ or + are escaped in
        // the query.
        Uri uri = Uri.parse(ApiConfig.defaultConfig.findPasswordUrl).buildUpon()
                .appendQueryParameter("account", account).build();
        startActivity(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    /** The country picked on the country page; China until one is picked. */
    public static CountryInfo getSelectedCountry(Context context) {
        // Each key has its own default: the default country name, +86 and the 11-digit pattern.
        SharedPreferences prefs = context.getSharedPreferences("qihoo_accounts_country", Context.MODE_PRIVATE);
        return new CountryInfo(
                prefs.getString("state", context.getString(R.string.qihoo_accounts_default_country)),
                prefs.getString("zone", DEFAULT_ZONE), prefs.getString("pattern", DEFAULT_PATTERN));
    }

    public static void saveSelectedCountry(Context context, CountryInfo country) {
        // apply writes to disk in the background, but a later getSelectedCountry in the same
        // process already sees the new values.
        context.getSharedPreferences("qihoo_accounts_country", Context.MODE_PRIVATE).edit()
                .putString("state", country.state).putString("zone", country.zone)
                .putString("pattern", country.pattern).apply();
    }

    /** The country list last received, as the answer's JSON array text; "[]" before the first. */
    public static String loadCachedCountries(Context context) {
        // The file and the key share one name. "[]" lets callers parse an empty JSON array before
        // any list has been saved.
        return context.getSharedPreferences("country_info", Context.MODE_PRIVATE)
                .getString("country_info", "[]");
    }

    public static void toast(Context context, int resId) {
        // Takes a string resource id, not text.
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // A start from a non-Activity context needs NEW_TASK, or the system refuses it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            // Any failure, such as no app handling the intent, is logged and the call returns
            // normally.
            context.startActivity(intent);
        } catch (Exception e) {
            Logger.error("ViewUtils", e);
        }
    }
}
