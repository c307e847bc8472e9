/*
 * Drives the screen where a user registering by phone asks for an SMS code and types it in.
 * setArguments loads the phone data, creates one SmsCaptchaManager shared by both requests and
 * starts its SMS watcher. The send button asks for a code, while the commit button or Enter
 * submits the typed code. Before each request the manager's callback is switched to sendCallback
 * or verifyCallback, which clear the busy flag, close the progress dialog and pass results to
 * forwardAccountInfo. onFinishInflate must run before setArguments, because setArguments uses the
 * context and views it sets; onHide later closes dialogs and stops SMS listening.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.R;

import unnamed.ApiConfig;
import unnamed.CaptchaParams;
import unnamed.CaptchaResponse;
import unnamed.CaptchaResult;
import unnamed.CaptchaTextWatcher;
import unnamed.CaptchaTouchListener;
import unnamed.CryptoUtils;
import unnamed.CustomDialog;
import unnamed.RegisterCallback;
import unnamed.SmsCaptchaManager;
import unnamed.ViewUtils;

/**
 * register_down_sms_captcha.xml对应的视图（短信验证码发送界面）
 */
public class RegisterDownSmsCaptchaView extends BaseUsercenterLayout implements View.OnClickListener {

    /**
     * Phone data copied from the arguments bundle; phoneNumber is stored without the country code.
     */
    public String phoneNumber;
    public String phonePassword;
    public String countryCode;
    public String verifyType;
    public EditText captchaText;
    public Context context;
    public SmsCaptchaManager captchaManager;
    public CustomDialog verifyDialog;
    public CustomDialog sendDialog;
    public Button deleteButton;
    public Button sendButton;
    /**
     * Busy flags that stop a second verify or send request while one is running; every callback
     * path and each dialog's dismiss listener clears them.
     */
    public boolean verifying;
    public boolean sending;

    public RegisterDownSmsCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void dismissVerifyDialog() {
        ViewUtils.dismissDialog(context, verifyDialog);
    }

    public static void dismissSendDialog(RegisterDownSmsCaptchaView v) {
        ViewUtils.dismissDialog(v.context, v.sendDialog);
    }

    /**
     * Assumes captchaManager exists, which setArguments ensures.
     */
    @Override
    public void onHide() {
        ViewUtils.dismissDialog(verifyDialog);
        ViewUtils.dismissDialog(sendDialog);

        // 停止监听短信
        SmsCaptchaManager manager = captchaManager;
        // The receiver field is set to null after unregistering, so a second onHide skips
        // unregistering it again.
        SmsCaptchaManager.SmsReceiver receiver = manager.smsReceiver;
        if (receiver != null) {
            manager.context.unregisterReceiver(receiver);
            manager.smsReceiver = null;
        }
        // Drops any pending timeout task so it cannot fire after the screen is hidden.
        manager.handler.removeCallbacks(manager.timeoutRunnable);
    }

    /**
     * Set as the progress dialog's timeoutListener; clearing the flag lets the user retry once the
     * dialog goes away.
     */
    public final CustomDialog.DialogListener verifyDialogListener = new CustomDialog.DialogListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            verifying = false;
        }
    };

    public final CustomDialog.DialogListener sendDialogListener = new CustomDialog.DialogListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            dialog.dismiss();
            sending = false;
        }
    };

    /**
     * Hides the keyboard even when a check is already running, then returns early.
     */
    public final void submitCaptcha() {
        ViewUtils.hideSoftInput(context, captchaText);
        if (verifying) {
            return;
        }

        String captcha = captchaText.getText().toString();
        boolean validate = true;

        // 检查验证码
        if (TextUtils.isEmpty(captcha.trim())) {
            Toast.makeText(context, context.getResources().getString(R.string.qihoo_accounts_sms_cdoe_null), Toast.LENGTH_LONG).show();
            validate = false;
        }

        if (!validate) {
            return;
        }

        // 校验验证码
        verifying = true;
        // The argument 3 is the same one verifyCallback passes to showErrorToast, pairing the
        // dialog and the error message for the check step.
        verifyDialog = ViewUtils.showProgressDialog(context, 3);
        verifyDialog.timeoutListener = verifyDialogListener;
        if (captchaManager == null) {
            captchaManager = new SmsCaptchaManager(context, ApiConfig.defaultConfig, verifyCallback);
        }
        if (captchaManager != null) {
            // The manager is shared with the send step, so the callback must be switched back
            // here, or results would reach sendCallback.
            captchaManager.callback = verifyCallback;
            captchaManager.checkSmsCode(captcha);
        }
    }

    /**
     * Every path clears verifying, but only onComplete leaves the dialog open, as it forwards the
     * result instead.
     */
    public final RegisterCallback verifyCallback = new RegisterCallback() {

        @Override
        public void onComplete(CaptchaResult captchaResult) {
            verifying = false;
            // Stamps the account with the bare phone number, not the country-code form sent to the
            // server.
            captchaResult.account = phoneNumber;
            forwardAccountInfo(captchaResult);
        }

        @Override
        public void onCancel() {
            verifying = false;
            dismissVerifyDialog();
        }

        @Override
        public void onStatus(int errCode, int status, String msg) {
            verifying = false;
            dismissVerifyDialog();
            ViewUtils.showErrorToast(context, 3, errCode, status, msg);
        }

        @Override
        public void notifyFinished() {
            verifying = false;
            dismissVerifyDialog();
        }

        @Override
        public void onFailed(int errCode, int status, String msg) {
            verifying = false;
            dismissVerifyDialog();
        }

        @Override
        public void notifyResult(CaptchaResponse response, boolean loginedAccount) {
        }
    };

    /**
     * Mirrors verifyCallback for the send step, using 4 for the dialog and error toast.
     */
    public final RegisterCallback sendCallback = new RegisterCallback() {

        @Override
        public void onComplete(CaptchaResult captchaResult) {
            sending = false;
            forwardAccountInfo(captchaResult);
        }

        @Override
        public void onCancel() {
            sending = false;
            RegisterDownSmsCaptchaView.dismissSendDialog(RegisterDownSmsCaptchaView.this);
        }

        @Override
        public void onStatus(int errCode, int status, String msg) {
            sending = false;
            RegisterDownSmsCaptchaView.dismissSendDialog(RegisterDownSmsCaptchaView.this);
            ViewUtils.showErrorToast(context, 4, errCode, status, msg);
        }

        @Override
        public void notifyFinished() {
            sending = false;
            RegisterDownSmsCaptchaView.dismissSendDialog(RegisterDownSmsCaptchaView.this);
        }

        @Override
        public void onFailed(int errCode, int status, String msg) {
            sending = false;
            RegisterDownSmsCaptchaView.dismissSendDialog(RegisterDownSmsCaptchaView.this);
        }

        // A successful send moves focus to the input and starts the resend countdown on the send
        // button, as setArguments does when asked to.
        @Override
        public void notifyResult(CaptchaResponse response, boolean loginedAccount) {
            sending = false;
            RegisterDownSmsCaptchaView.dismissSendDialog(RegisterDownSmsCaptchaView.this);
            ViewUtils.requestInputFocus(context, captchaText);
            ViewUtils.startCountdown(context, sendButton);
        }
    };

    public final View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // onKey sees both the down and up event of Enter; once a check has started, the second
            // submitCaptcha call returns early on the verifying flag.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideSoftInput(context, captchaText);
                // Moves the cursor to the end of the typed code.
                captchaText.setSelection(captchaText.getText().toString().length());
                submitCaptcha();
                // Returning true consumes Enter so the EditText does not handle it too.
                return true;
            }
            return false;
        }
    };

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Other methods and the manager's constructor read this field, so they depend on inflation
        // having finished.
        context = getContext();

        // 初始化验证码输入组件
        captchaText = (EditText) findViewById(R.id.register_down_sms_captcha_text);
        captchaText.setOnKeyListener(keyListener);
        deleteButton = (Button) findViewById(R.id.register_down_sms_captcha_delete);
        sendButton = (Button) findViewById(R.id.register_down_sms_captcha_send_click);
        deleteButton.setOnClickListener(this);
        findViewById(R.id.register_down_sms_captcha_commit).setOnClickListener(this);
        // Same view as sendButton, looked up again to attach the click listener.
        findViewById(R.id.register_down_sms_captcha_send_click).setOnClickListener(this);

        CaptchaTouchListener touchListener = new CaptchaTouchListener(this);
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_down_sms_captcha_layout);
        mainLayout.setOnTouchListener(touchListener);

        captchaText.addTextChangedListener(new CaptchaTextWatcher(this));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.register_down_sms_captcha_delete) {
            // Clears the code, then refocuses the field and reopens the keyboard for new input.
            captchaText.setText(null);
            ViewUtils.requestFocus(captchaText);
            ViewUtils.showSoftInput(context, (View) captchaText);
        } else if (id == R.id.register_down_sms_captcha_commit) {
            submitCaptcha();
        } else if (id == R.id.register_down_sms_captcha_send_click) {
            ViewUtils.hideSoftInput(context, captchaText);
            if (sending) {
                return;
            }
            sending = true;
            // The dialog is shown and sending set before the phone and password checks below.
            sendDialog = ViewUtils.showProgressDialog(context, 4);
            sendDialog.timeoutListener = sendDialogListener;
            if (captchaManager == null) {
                captchaManager = new SmsCaptchaManager(context, ApiConfig.defaultConfig, sendCallback);
            }
            if (captchaManager != null && !TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(phonePassword)) {
                captchaManager.callback = sendCallback;
                // The account is plain concatenation with no separator, e.g. country code "86" and
                // number "5551234" give "865551234"; the password is passed through
                // CryptoUtils.encodePassword.
                captchaManager.sendSmsCode(countryCode + phoneNumber, CryptoUtils.encodePassword(phonePassword), null, null, verifyType, false);
            }
        }
    }

    /**
     * Bundle keys shared by createArguments and setArguments; both must use the same names.
     */
    private static final String KEY_VERIFY_TYPE = "_quc_subpage_regist_vt";
    private static final String KEY_COUNTRYCODE = "_quc_subpage_regist_phone_country_code";
    private static final String KEY_PHONE = "_quc_subpage_regist_phone_number";
    private static final String KEY_SHOW_PHONE = "_quc_subpage_regist_show_phone_number";
    private static final String KEY_PHONE_PWD = "_quc_subpage_regist_phone_pwd";
    private static final String KEY_START_COUNTDOWN = "_quc_subpage_start_countdown";

    /**
     * showPhone is optional display text; when empty, setArguments shows phoneNumber instead.
     */
    public static Bundle createArguments(String verifyType, String countryCode, String phoneNumber,
            String pwd, boolean startCountdown, String showPhone) {
        Bundle args = new Bundle();
        args.putString(KEY_VERIFY_TYPE, verifyType);
        args.putString(KEY_COUNTRYCODE, countryCode);
        args.putString(KEY_PHONE, phoneNumber);
        args.putString(KEY_PHONE_PWD, pwd);
        args.putBoolean(KEY_START_COUNTDOWN, startCountdown);
        args.putString(KEY_SHOW_PHONE, showPhone);
        return args;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // The manager and its SMS watcher are created only on the first call; later calls reuse
        // them and only refresh the fields below.
        if (captchaManager == null) {
            captchaManager = new SmsCaptchaManager(context, ApiConfig.defaultConfig, verifyCallback);
            captchaManager.startSmsWatcher();
        }

        verifyType = args.getString(KEY_VERIFY_TYPE);
        phoneNumber = args.getString(KEY_PHONE);
        phonePassword = args.getString(KEY_PHONE_PWD);
        countryCode = args.getString(KEY_COUNTRYCODE);
        CaptchaParams params = captchaManager;
        // Stores the raw password, unlike the encoded one sent by the send step; a missing country
        // code or number shows up as the text null in the joined account.
        params.account = countryCode + phoneNumber;
        params.password = phonePassword;

        String showPhone = args.getString(KEY_SHOW_PHONE);
        TextView upgradeMobileView = (TextView) findViewById(R.id.register_down_sms_captcha_phone);
        upgradeMobileView.setText(TextUtils.isEmpty(showPhone) ? phoneNumber : showPhone);

        // Used when the caller has already sent a code, so the countdown starts without pressing
        // send.
        if (args.getBoolean(KEY_START_COUNTDOWN)) {
            ViewUtils.requestInputFocus(context, captchaText);
            ViewUtils.startCountdown(context, sendButton);
        }
    }
}
