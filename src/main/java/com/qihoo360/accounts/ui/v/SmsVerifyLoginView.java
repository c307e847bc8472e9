/*
 * Lets a user log in with a code sent by SMS, plus an image captcha once one has been loaded. A
 * caller builds a Bundle with createArguments and passes it to setArguments, which needs the views
 * that onFinishInflate looks up. The send button asks SmsSender to text the code. The login
 * button, or Enter in either input, runs submitLogin, which gives LoginTask the SMS code and any
 * image captcha fetched by CaptchaFetcher. The flags sendingCaptcha, loggingIn and loadingCaptcha
 * drop repeated taps while a request is running; the callbacks or dismissing a progress dialog
 * clear them.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.R;

import org.json.JSONObject;

import unnamed.ApiConfig;
import unnamed.CaptchaCallback;
import unnamed.CaptchaFetcher;
import unnamed.CaptchaInfo;
import unnamed.CaptchaResponse;
import unnamed.CaptchaResult;
import unnamed.ClearButtonWatcher;
import unnamed.CustomDialog;
import unnamed.LinkTagHandler;
import unnamed.LoginCallback;
import unnamed.LoginTask;
import unnamed.SendCaptchaCallback;
import unnamed.SmsSender;
import unnamed.ViewUtils;

public class SmsVerifyLoginView extends BaseUsercenterLayout implements View.OnClickListener {
    private static final String ARG_COUNTRY_CODE = "_quc_subpage_country_code";
    private static final String ARG_COUNTRY_PHONE = "_quc_subpage_phone";
    private static final String ARG_SHOW_PHONE = "_quc_subpage_show_phone";
    private static final String ARG_COUNT_DOWN = "_quc_subpage_count_down";
    private static final String ARG_VERIFY_TYPE = "_quc_subpage_send_sms_vt";

    public TextView phoneText;
    public EditText captchaInput;
    public Button captchaDeleteButton;
    public Button sendCaptchaButton;

    public Button loginButton;

    public View captchaLayout;
    public EditText loginCaptchaInput;
    public Button loginCaptchaDeleteButton;
    public ImageView captchaImage;

    public TextView protocolText;

    /**
     * Cached in onFinishInflate. Every handler uses it, so none of them may run before inflation
     * finishes.
     */
    public Context context;
    public String countryCode;
    public String phoneNumber;
    public String smsVerifyType;

    /**
     * True from a send tap until a send callback fires or captchaProgress is dismissed; while
     * true, further send taps are ignored.
     */
    public boolean sendingCaptcha = false;
    public CustomDialog captchaProgress = null;
    /**
     * True from submitLogin until a login callback resets it or loginProgress is dismissed; while
     * true, submitLogin returns at once.
     */
    public boolean loggingIn = false;
    public CustomDialog loginProgress = null;

    /**
     * Created on the first send tap and reused for every later send, so its results always reach
     * sendCaptchaCallback.
     */
    public SmsSender smsSender;

    /**
     * Non-null once an image captcha has loaded; from then on, submitLogin also requires and sends
     * the image captcha text.
     */
    public CaptchaInfo captchaInfo = null;
    /**
     * Set while a CaptchaFetcher request is out, so tapping the image during a load does not start
     * a second fetch.
     */
    public boolean loadingCaptcha = false;

    public SmsVerifyLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Packs the values that setArguments reads back under the same keys. A non-empty showPhone is
     * displayed instead of the raw number, and countDown decides whether the send button starts
     * its countdown at once.
     */
    public static final Bundle createArguments(final String countryCode, final String phone,
                                               final boolean countDown, final String showPhone, final String smsVerifyType) {
        final Bundle result = new Bundle();
        result.putString(ARG_COUNTRY_CODE, countryCode);
        result.putString(ARG_COUNTRY_PHONE, phone);
        result.putBoolean(ARG_COUNT_DOWN, countDown);
        result.putString(ARG_SHOW_PHONE, showPhone);
        result.putString(ARG_VERIFY_TYPE, smsVerifyType);
        return result;
    }

    @SuppressWarnings("unchecked")
    public final <T> T findViewOf(final int id) {
        final View v = findViewById(id);
        return v == null ? null : (T) v;
    }

    /**
     * Dismisses only the login progress dialog and leaves the send dialog alone.
     */
    public void hideLoading() {
        ViewUtils.dismissDialog(context, loginProgress);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Must come first, because the listeners and the link handler below all use context.
        context = getContext();
        setTitle(R.string.qihoo_accounts_sms_verify_login);

        phoneText = findViewOf(R.id.sms_verify_captcha_phone);
        captchaInput = findViewOf(R.id.sms_verify_captcha_text);
        captchaDeleteButton = findViewOf(R.id.sms_verify_captcha_delete);
        sendCaptchaButton = findViewOf(R.id.sms_verify_captcha_send_click);
        captchaInput.setOnKeyListener(captchaKeyListener);
        captchaInput.addTextChangedListener(new ClearButtonWatcher(captchaDeleteButton));
        captchaDeleteButton.setOnClickListener(this);
        sendCaptchaButton.setOnClickListener(this);

        loginButton = findViewOf(R.id.sms_verify_login_click);
        loginButton.setOnClickListener(this);

        captchaLayout = findViewOf(R.id.sms_verify_login_captcha_layout);
        loginCaptchaInput = findViewOf(R.id.sms_verify_login_captcha_text);
        loginCaptchaDeleteButton = findViewOf(R.id.sms_verify_login_delete_captcha_btn);
        captchaImage = findViewOf(R.id.sms_verify_login_captcha_imageView);
        loginCaptchaInput.setOnKeyListener(loginCaptchaKeyListener);
        loginCaptchaInput.addTextChangedListener(new ClearButtonWatcher(loginCaptchaDeleteButton));
        loginCaptchaDeleteButton.setOnClickListener(this);
        captchaImage.setOnClickListener(this);

        protocolText = findViewOf(R.id.sms_verify_protocal);
        // The protocol string is HTML. The tag handler colours its links with a colour resource,
        // and LinkMovementMethod makes those links respond to taps.
        final LinkTagHandler linkTagHandler = new LinkTagHandler(context);
        linkTagHandler.linkColor = context.getResources().getColor(R.color.qihoo_accounts_green);
        protocolText.setText(Html.fromHtml(context.getResources().getString(
                        R.string.qihoo_accounts_sms_verify_login_protocal), null,
                linkTagHandler));
        protocolText.setMovementMethod(new LinkMovementMethod());
    }

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);

        countryCode = arguments.getString(ARG_COUNTRY_CODE);
        phoneNumber = arguments.getString(ARG_COUNTRY_PHONE);
        smsVerifyType = arguments.getString(ARG_VERIFY_TYPE);
        final String showPhone = arguments.getString(ARG_SHOW_PHONE);
        phoneText.setText(TextUtils.isEmpty(showPhone) ? phoneNumber : showPhone);
        if (arguments.getBoolean(ARG_COUNT_DOWN, true)) {
            ViewUtils.requestInputFocus(context, captchaInput);
            ViewUtils.startCountdown(context, sendCaptchaButton);
        }
    }

    @Override
    public void onHide() {
        ViewUtils.dismissDialog(captchaProgress);
        ViewUtils.dismissDialog(loginProgress);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.sms_verify_captcha_delete) {
            captchaInput.setText("");
            ViewUtils.requestFocus(captchaInput);
            ViewUtils.showSoftInput(context, (View) captchaInput);
        } else if (id == R.id.sms_verify_login_click) {
            submitLogin();
        } else if (id == R.id.sms_verify_captcha_send_click) {
            ViewUtils.hideSoftInput(context, captchaInput);
            // Either send callback clears this flag, or dismissing the dialog does through
            // captchaDialogListener; until then, repeated taps start no new send.
            if (!sendingCaptcha) {
                sendingCaptcha = true;
                captchaProgress = ViewUtils.showProgressDialog(context, 4);
                captchaProgress.listener = captchaDialogListener;
                if (null == smsSender)
                    smsSender = new SmsSender(context, ApiConfig.defaultConfig, sendCaptchaCallback);
                // Country code and number are joined with no separator, so "+1" and "5550100" give
                // "+15550100"; login uses the same joined form.
                smsSender.send(countryCode + phoneNumber, null, null, smsVerifyType, false);
            }
        } else if (id == R.id.sms_verify_login_delete_captcha_btn) {
            loginCaptchaInput.setText("");
            ViewUtils.requestFocus(loginCaptchaInput);
            ViewUtils.showSoftInput(context, (View) loginCaptchaInput);
        } else if (id == R.id.sms_verify_login_captcha_imageView) {
            requestCaptcha();
        }
    }

    /**
     * Does nothing while a fetch is running. Otherwise it starts a CaptchaFetcher given the main
     * looper, whose result reaches captchaCallback, and both of its outcomes clear the flag.
     */
    public final void requestCaptcha() {
        if (loadingCaptcha) return;

        loadingCaptcha = true;
        final CaptchaFetcher fetcher = new CaptchaFetcher(context.getApplicationContext(), ApiConfig.defaultConfig, context.getMainLooper(),
                captchaCallback);
        fetcher.fetch();
    }

    public final CaptchaCallback captchaCallback = new CaptchaCallback() {

        @Override
        public void onCaptchaLoaded(CaptchaInfo captchaInfo) {
            loadingCaptcha = false;
            // Storing the captcha and showing its layout makes submitLogin require the image
            // captcha text from now on.
            SmsVerifyLoginView.this.captchaInfo = captchaInfo;
            captchaLayout.setVisibility(View.VISIBLE);

            byte[] img = captchaInfo.imageData;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inSampleSize = 1;
                // Any decoding failure, such as null image data or a null bitmap, is caught by the
                // Throwable handler below and leaves the previous image in place.
                Bitmap bm = BitmapFactory.decodeByteArray(img, 0, img.length, options);
                bm.setDensity(240);
                captchaImage.setImageBitmap(bm);
                captchaImage.setAdjustViewBounds(true);
                captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (Throwable t) {
                // do nothing
            }

        }

        @Override
        public void onCaptchaError(int error) {
            loadingCaptcha = false;
            ViewUtils.showErrorToast(context, 1, 10002, 201011, "");
        }

    };

    /**
     * The keyboard is hidden before the guard, so even an ignored call closes it. The checks run
     * in order: a login already running, the SMS code, then the image captcha when one is showing.
     * Each failure returns before loggingIn is set, so nothing stays locked.
     */
    public final void submitLogin() {
        ViewUtils.hideSoftInput(context, captchaInput);
        if (loggingIn) return;
        final String smsCaptcha = captchaInput.getText().toString();
        if (!ViewUtils.validateCaptcha(context, smsCaptcha)) return;

        String loginCaptcha = "";
        String captchaToken = "";
        if (captchaInfo != null) {
            loginCaptcha = loginCaptchaInput.getText().toString();
        }
        // The captcha id is sent only with non-empty captcha text; the validation below decides
        // whether an empty text stops the login.
        if (captchaInfo != null && !TextUtils.isEmpty(loginCaptcha)) {
            captchaToken = captchaInfo.captchaId;
        }
        if (captchaInfo != null) {
            if (!ViewUtils.validateCaptcha(context, loginCaptcha)) {
                return;
            }
        }
        // Set just before the request and cleared by the login callbacks that reset it, or by
        // dismissing loginProgress through loginDialogListener.
        loggingIn = true;
        loginProgress = ViewUtils.showProgressDialog(context, 1);
        loginProgress.listener = loginDialogListener;
        final LoginTask request = new LoginTask(context.getApplicationContext(),
                ApiConfig.defaultConfig, getContext().getMainLooper(), loginCallback);
        request.login(countryCode + phoneNumber, "", smsCaptcha, captchaToken, loginCaptcha,
                false, "s");
    }

    public final CustomDialog.DialogListener captchaDialogListener = new CustomDialog.DialogListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            // Dismissing the send dialog also frees the send button for another attempt.
            dialog.dismiss();
            sendingCaptcha = false;
        }

    };

    public final CustomDialog.DialogListener loginDialogListener = new CustomDialog.DialogListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            // Only resets the flag; this listener does not dismiss the dialog itself.
            loggingIn = false;
        }

    };

    public final SendCaptchaCallback sendCaptchaCallback = new SendCaptchaCallback() {

        @Override
        public void onSuccess(CaptchaResponse captchaResponse, boolean isResend) {
            // On success, the code input takes focus and the resend countdown restarts.
            sendingCaptcha = false;
            ViewUtils.dismissDialog(context, captchaProgress);
            ViewUtils.requestInputFocus(context, captchaInput);
            ViewUtils.startCountdown(context, sendCaptchaButton);
        }

        @Override
        public void onError(int category, int subcode, String message) {
            sendingCaptcha = false;
            ViewUtils.dismissDialog(context, captchaProgress);
            ViewUtils.showErrorToast(context, 4, category, subcode, message);
        }

        @Override
        public void onNeedCaptcha() {
        }

        @Override
        public void onWrongCaptcha() {
        }

    };

    public final LoginCallback loginCallback = new LoginCallback() {

        @Override
        public void onLoginSuccess(CaptchaResult captchaResult) {
            loggingIn = false;
            // The phone number from the arguments is set on the result before it is forwarded, so
            // the next step sees the number the user entered.
            captchaResult.phone = phoneNumber;
            forwardAccountInfo(captchaResult);

        }

        @Override
        public void onNeedDownload(int category, String description, JSONObject response) {
        }

        @Override
        public void onLoginError(int category, int subcode, String message, JSONObject response) {
            loggingIn = false;
            hideLoading();
            // A new captcha image is fetched only when one was already showing. The error toast
            // appears only when dispatchError returns true.
            if (captchaInfo != null) {
                requestCaptcha();
            }
            if (dispatchError(category, subcode, message)) {
                ViewUtils.showErrorToast(context, 1, category, subcode, message);
            }
        }

        @Override
        public void onEmailNotActivated(String key, String value) {
        }

        @Override
        public void onCaptchaError() {
            // Fetching a captcha here shows its input, so the next submitLogin includes it.
            loggingIn = false;
            hideLoading();
            requestCaptcha();
            Toast.makeText(context,
                    getResources().getText(R.string.qihoo_accounts_login_error_captcha),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onNeedCaptcha() {
            // Loads and shows an image captcha, after which submitLogin requires its text.
            loggingIn = false;
            hideLoading();
            requestCaptcha();
        }

    };

    public final View.OnKeyListener captchaKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // There is no action check, so this runs for both the down and the up event of Enter;
            // once a login has started, the loggingIn guard in submitLogin drops the second call.
            // Returning true keeps the key from reaching the EditText.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideSoftInput(context, captchaInput);
                submitLogin();
                return true;
            }
            return false;
        }

    };

    public final View.OnKeyListener loginCaptchaKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideSoftInput(context, loginCaptchaInput);
                // Moves the cursor to the end of the captcha text before submitting.
                loginCaptchaInput.setSelection(loginCaptchaInput.getText().toString().length());
                submitLogin();
                return true;
            }
            return false;
        }

    };

    /**
     * A URLSpan built with a null URL whose click simply runs URLSpan's own handling.
     */
    public class QihooUrlSpan extends URLSpan {
        @Override
        public void onClick(View widget) {
            super.onClick(widget);
        }

        protected QihooUrlSpan() {
            super((String) null);
        }
    }

}
