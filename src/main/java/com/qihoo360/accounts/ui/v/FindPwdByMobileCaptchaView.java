/*
 * Resets an account password using an SMS code sent to a phone number. The page shows the number,
 * requests a code through CommonAccount.sendSmsCode, and submits the code with a new password to
 * the find-password API. buildArguments packs the values that setArguments later unpacks.
 * onFinishInflate must run first, because setArguments uses the captcha input and send button it
 * looks up. The sending and submitting flags are set before each request and cleared by its
 * callback or by dismissing its wait dialog, which stops duplicate requests. A successful submit
 * turns the response into a CaptchaResult passed to submitAccountInfo.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import unnamed.CaptchaResult;
import unnamed.ApiConfig;
import unnamed.ApiRequest2;
import unnamed.ClearFocusTouchListener;
import unnamed.CaptchaTextWatcher;
import unnamed.FindPwdTouchListener;
import unnamed.JsonResponseParser;
import unnamed.PasswordTextWatcher;
import unnamed.ResultCallback;
import unnamed.CryptoUtils;
import unnamed.StringBuilders;
import unnamed.UiHelper;
import unnamed.WaitDialog;

public class FindPwdByMobileCaptchaView extends BaseUsercenterLayout implements
        View.OnClickListener {

    /**
     * Private bundle keys shared by buildArguments and setArguments; both must use the same
     * strings.
     */
    private static final String _SUBPAGE_COUNTRY_CODE = "_quc_subpage_country_code";
    private static final String _SUBPAGE_PHONE = "_quc_subpage_phone";
    private static final String _SUBPAGE_COUNT_DOWN = "_quc_subpage_count_down";
    private static final String _SUBPAGE_SHOW_PHONE = "_quc_subpage_show_phone";
    /**
     * These request settings are static and mutable, so a change affects every instance.
     */
    public static String findPwdApi = "CommonAccount.findAccountPwd";
    public static String autoLoginFlag = "1";
    public static String secTypeData = "data";
    public String phone;
    public String countryCode;
    public static String userKey = "user";

    public Context appContext;
    /**
     * Guard flags checked before starting a request: submitting for the password reset and sending
     * for the SMS code.
     */
    public boolean submitting;
    public boolean sending;

    /**
     * Static, so the show/hide choice is shared by all instances and persists between visits. It
     * starts true, which means the password is shown as plain text.
     */
    public static Boolean passwordVisible = true;

    public EditText captchaInput;
    public Button deleteCaptchaButton;
    public Button sendCaptchaButton;
    public EditText passwordInput;
    public Button deletePasswordButton;
    public Button showPasswordButton;

    public WaitDialog sendDialog;
    public WaitDialog submitDialog;


    public FindPwdByMobileCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    /**
     * The countDown flag is read by setArguments with a default of true. showPhone, when
     * non-empty, replaces phone as the displayed number.
     */
    public static final Bundle buildArguments(String countryCode, String phone, boolean countDown,
            String showPhone) {
        Bundle arguments = new Bundle();
        arguments.putString(_SUBPAGE_COUNTRY_CODE, countryCode);
        arguments.putString(_SUBPAGE_PHONE, phone);
        arguments.putBoolean(_SUBPAGE_COUNT_DOWN, countDown);
        arguments.putString(_SUBPAGE_SHOW_PHONE, showPhone);

        return arguments;
    }

    /**
     * Both dialogs may be open from in-flight requests; hiding the page dismisses them.
     */
    @Override
    public void onHide() {
        UiHelper.dismissDialog(this.sendDialog);
        UiHelper.dismissDialog(this.submitDialog);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.setTitle(R.string.qihoo_accounts_findpwd_by_mobile_title);
        appContext = this.getContext();
        captchaInput = (EditText) findViewById(R.id.findpwd_by_mobile_captcha_text);
        captchaInput.setOnKeyListener(captchaKeyListener);
        deleteCaptchaButton = (Button) findViewById(R.id.findpwd_by_mobile_captcha_delete);
        sendCaptchaButton = (Button) findViewById(R.id.findpwd_by_mobile_captcha_send_click);
        deleteCaptchaButton.setOnClickListener(this);
        // The send button gets its listener through a second lookup of the same id that
        // sendCaptchaButton already holds.
        findViewById(R.id.findpwd_by_mobile_captcha_send_click).setOnClickListener(this);
        RelativeLayout sms_captcha_relayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_down_sms_captcha_layout);
        sms_captcha_relayout.setOnTouchListener(new ClearFocusTouchListener(this));

		/*set password*/
        passwordInput = (EditText) findViewById(R.id.findpwd_by_mobile_savePwd_passwd_input);
        passwordInput.setOnKeyListener(passwordKeyListener);
        findViewById(R.id.findpwd_by_mobile_savePwd_click).setOnClickListener(this);
        showPasswordButton = (Button) findViewById(R.id.findpwd_by_mobile_savePwd_show_password);
        showPasswordButton.setOnClickListener(this);
        deletePasswordButton = (Button) findViewById(R.id.findpwd_by_mobile_savePwd_delete_password);
        deletePasswordButton.setOnClickListener(this);

        // Applies the current static visibility state without flipping it, so a new page starts
        // with the last choice made.
        togglePasswordVisibility();
        RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.findpwd_by_mobile_savePwd_psw_layout);
        passwordLayout.setOnTouchListener(new FindPwdTouchListener(this));
        // The watchers receive this view, which exposes its inputs and buttons as public fields.
        captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);

        countryCode = bundle.getString(_SUBPAGE_COUNTRY_CODE);
        phone = bundle.getString(_SUBPAGE_PHONE);
        String show_phone = bundle.getString(_SUBPAGE_SHOW_PHONE);
        TextView phoneView = (TextView) findViewById(R.id.findpwd_by_mobile_captcha_phone);
        // For example, with show_phone empty and phone "5550100", the view displays "5550100".
        phoneView.setText(TextUtils.isEmpty(show_phone) ? phone : show_phone);
        boolean countDown = bundle.getBoolean(_SUBPAGE_COUNT_DOWN, true);
        // Moves focus to the captcha input and the send button only when countDown is true or
        // absent.
        if (countDown) {
            UiHelper.focusInput(appContext, captchaInput);
            UiHelper.requestFocusView(appContext, sendCaptchaButton);
        }
    }


    /**
     * Dismissing the wait dialog clears sending, so the send button works again without waiting
     * for the callback.
     */
    public final WaitDialog.DismissListener sendDialogListener = new WaitDialog.DismissListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            dialog.dismiss();
            sending = false;
        }

    };


    /**
     * Same as above, but clears submitting so the user can resubmit.
     */
    public final WaitDialog.DismissListener submitDialogListener = new WaitDialog.DismissListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            dialog.dismiss();
            submitting = false;
        }

    };

    /**
     * The key action is not checked, so Enter is handled on both press and release. Here both only
     * hide the keyboard and move the cursor to the end.
     */
    public final OnKeyListener captchaKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                UiHelper.hideSoftInput(appContext, captchaInput);
                captchaInput.setSelection(captchaInput.getText().toString()
                        .length());
                return true;
            }

            return false;
        }
    };

    public final OnKeyListener passwordKeyListener = new OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Because press and release both arrive here, submitNewPassword can run twice per
            // Enter. The submitting flag stops a second request once the first has started.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                UiHelper.hideSoftInput(appContext, passwordInput);
                passwordInput.setSelection(passwordInput.getText().toString()
                        .length());
                submitNewPassword();
                return true;
            }
            return false;
        }
    };

    public final ResultCallback sendCallback = new ResultCallback() {

        @Override
        public void onSuccess(JsonResponseParser response) {
            sending = false;
            UiHelper.dismissWaitDialog(appContext, sendDialog);
            UiHelper.focusInput(appContext, captchaInput);
            UiHelper.requestFocusView(appContext, sendCaptchaButton);

        }

        @Override
        public void onError(int errorType, int errorCode, String errorDetail,
                             JsonResponseParser response) {
            // The guard is cleared before the error dialog, so the user can ask for a new code
            // right away.
            sending = false;
            UiHelper.dismissWaitDialog(appContext, sendDialog);
            UiHelper.showErrorDialog(
                    appContext,
                    4,
                    errorType, errorCode, errorDetail);
        }
    };

    public final ResultCallback submitCallback = new ResultCallback() {

        @Override
        public void onSuccess(JsonResponseParser rp) {
            // The guard and dialog are cleared first, so every return path below leaves the page
            // usable.
            submitting = false;
            UiHelper.dismissWaitDialog(appContext, submitDialog);
            String mobile = phone;
            CaptchaResult ai = null;

            JSONObject js = rp.responseJson;
            if (js != null) {
                ai = new CaptchaResult();
                Map<String, String> headers = rp.headers;
                // The Q and T response headers take priority. If either is missing or empty, both
                // values are replaced by the body's "q" and "t". If either is still empty, an
                // error dialog is shown and the method returns without calling submitAccountInfo.
                String question = headers != null && headers.containsKey("Q") ? headers.get("Q") : "";
                String token = headers != null && headers.containsKey("T") ? headers.get("T") : "";
                if (TextUtils.isEmpty(question) || TextUtils.isEmpty(token)) {
                    question = js.optString("q");
                    token = js.optString("t");
                    if (TextUtils.isEmpty(question) || TextUtils.isEmpty(token)) {
                        UiHelper.showErrorDialog(appContext,
                                5, 10002, 20002, null);
                        return;
                    }
                }

                ai.phone = mobile;
                ai.qid = js.optString("qid");
                ai.username = js.optString("username");
                ai.loginEmail = js.optString("loginemail");
                ai.q = question;
                ai.token = token;
                ai.nickname = js.optString("nickname");
                // Any non-zero head_flag counts as true; a missing key gives 0, so false.
                ai.avatarFlag = js.optInt("head_flag") != 0;
                ai.avatarUrl = js.optString("head_pic");
                JSONObject secMobile = js.optJSONObject("secmobile");
                // secmobile is optional; without it, both phone fields are empty strings, not
                // null.
                ai.secPhoneZone = secMobile != null ? secMobile.optString("zone") : "";
                ai.secPhoneNumber = secMobile != null ? secMobile.optString("number") : "";
                ai.secEmail = js.optString("secemail");
                ai.rawJson = js;
            } else {
                switchPage("login_view", null, false);
            }
            if (ai != null) {
                submitAccountInfo(ai);
            }
        }

        @Override
        public void onError(int errorType, int errorCode, String errorDetail,
                             JsonResponseParser rp) {
            submitting = false;
            UiHelper.dismissWaitDialog(appContext, submitDialog);
            // The error dialog is always shown. Error code 1351 also pops the page afterwards.
            UiHelper.showErrorDialog(
                    appContext,
                    5,
                    errorType, errorCode, errorDetail);
            if (errorCode == 1351) {
                goBack();
            }
        }

    };

    public final void togglePasswordVisibility() {
        // When true, HideReturnsTransformationMethod shows the password as typed and the button
        // offers to hide it.
        if (passwordVisible) {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
        } else {
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(R.string.qihoo_accounts_show_password);
        }
    }

    /**
     * The keyboard is hidden even when a submit is already running. Each validator returns false
     * to stop, which leaves submitting false, so the user can correct input and retry.
     */
    public final void submitNewPassword() {
        UiHelper.hideSoftInput(this.appContext, passwordInput);
        if (submitting) {
            return;
        }
        String newPassword = passwordInput.getText().toString();
        // The phone is checked against the pattern from UiHelper.readSettings, not the country
        // code passed in.
        if (!UiHelper.validatePhone(appContext, this.phone, UiHelper.readSettings(this.getContext()).pattern)) {
            return;
        }
        if (!UiHelper.validatePassword(appContext, newPassword)) {
            return;
        }
        String captcha = this.getCaptcha();
        if (!(UiHelper.validateCaptcha(appContext, captcha))) {
            return;
        }
        // The flag is set before the dialog and request, so a second Enter or click arriving
        // meanwhile returns early.
        submitting = true;
        submitDialog = UiHelper.createWaitDialog(appContext,
                5);
        submitDialog.dismissListener = submitDialogListener;
        ApiRequest2 req = new ApiRequest2(appContext.getApplicationContext(),
                ApiConfig.defaultConfig, appContext.getMainLooper(), submitCallback);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Plain string concatenation. For example, countryCode "+1" and phone "5550100" give the
        // account "+15550100".
        String account = this.countryCode + this.phone;
        params.add(new BasicNameValuePair("account", account));
        params.add(new BasicNameValuePair("smscode", captcha));
        // The new password goes through CryptoUtils.md5 and is not sent as typed.
        params.add(new BasicNameValuePair("newpwd", CryptoUtils
                .md5(newPassword)));
        //set auto login is true
        params.add(new BasicNameValuePair("autoLogin", FindPwdByMobileCaptchaView.autoLoginFlag));
        //set data encode type is data
        params.add(new BasicNameValuePair("sec_type", FindPwdByMobileCaptchaView.secTypeData));
        req.request(FindPwdByMobileCaptchaView.findPwdApi, params, null, null,
                null, FindPwdByMobileCaptchaView.userKey);
    }

    public String getCaptcha() {
        return captchaInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        // All buttons share this listener and are told apart by view id.
        int vid = v.getId();
        if (vid == R.id.findpwd_by_mobile_captcha_delete) {
            // Clearing the text and then resetting through UiHelper keeps the captcha input in
            // step with its delete button and text watcher.
            this.captchaInput.setText(null);
            UiHelper.resetEditText(this.captchaInput);
            UiHelper.requestFocusView(appContext, captchaInput);
        } else if (vid == R.id.findpwd_by_mobile_captcha_send_click) {
            UiHelper.hideSoftInput(appContext, captchaInput);
            // A request is already pending, so the tap only hides the keyboard.
            if (sending) {
                return;
            }
            sending = true;
            sendDialog = UiHelper.createWaitDialog(appContext,
                    4);
            sendDialog.dismissListener = sendDialogListener;
            String phone = this.phone;
            String countryCode = this.countryCode;
            Context ctx = appContext.getApplicationContext();
            ApiRequest2 req = new ApiRequest2(ctx, ApiConfig.defaultConfig,
                    appContext.getMainLooper(), sendCallback);
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The account is built through StringBuilders.concat here but with the + operator in
            // submitNewPassword; both take the country code, then the phone.
            String account = StringBuilders.concat(countryCode, phone);
            params.add(new BasicNameValuePair("account", account));
            params.add(new BasicNameValuePair("condition", "1"));
            params.add(new BasicNameValuePair("mid", CryptoUtils.getMid(appContext)));
            req.request("CommonAccount.sendSmsCode", params, null, null, null, null);
        } else if (vid == R.id.findpwd_by_mobile_savePwd_click) {
            submitNewPassword();
        } else if (vid == R.id.findpwd_by_mobile_savePwd_delete_password) {
            this.passwordInput.setText(null);
            UiHelper.resetEditText(passwordInput);
            UiHelper.requestFocusView(appContext, passwordInput);
        } else if (vid == R.id.findpwd_by_mobile_savePwd_show_password) {
            // Flips the shared flag and reapplies it. Changing the transformation method moves the
            // cursor, so the selection is then set back to the end of the text.
            passwordVisible = !passwordVisible;
            togglePasswordVisibility();
            passwordInput.setSelection(passwordInput.getText().toString().length());
        }

    }

}
