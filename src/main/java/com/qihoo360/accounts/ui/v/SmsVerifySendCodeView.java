/*
 * A screen that collects a mobile number with its country code, and an image captcha when needed,
 * then sends an SMS verification request. On success it switches to the SMS code login page with
 * the returned verify token. Inflation wires the inputs and buttons. submitSmsCode validates,
 * shows a progress dialog and calls a reused SmsSender, whose callbacks clear the submitting flag,
 * dismiss the dialog, and then either move on or fetch a captcha. The submitting and
 * captchaLoading flags block duplicate sends and overlapping captcha fetches. Once a captcha has
 * loaded, captchaInfo stays set, so every later submit needs a captcha.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.qihoo360.accounts.R;

import unnamed.CaptchaInfo;
import unnamed.CaptchaResponse;
import unnamed.CustomDialog;
import unnamed.CaptchaFetcher;
import unnamed.ApiConfig;
import unnamed.CaptchaCallback;
import unnamed.ClearButtonWatcher;
import unnamed.SendCaptchaCallback;
import unnamed.SmsSender;
import unnamed.ViewUtils;

/**
 * 短信验证码首页发送手机号
 */

public class SmsVerifySendCodeView extends BaseUsercenterLayout implements View.OnClickListener {

    public SelectCountriesItemView countrySelector;
    public Button deleteMobileButton;
    public EditText mobileInput;
    public View captchaLayout;
    public EditText captchaInput;

    public Button deleteCaptchaButton;
    public ImageView captchaImage;
    public Context hostContext;
    public Button sendButton;
    public SmsSender smsLoginTask;
    /**
     * Null until a captcha loads; while it is null, the captcha field is ignored on submit and an
     * empty captcha id is sent.
     */
    public CaptchaInfo captchaInfo = null;
    public CustomDialog dialogHelper;
    /**
     * True from requestCaptcha until either captcha callback runs, so repeated taps on the image
     * start at most one fetch.
     */
    public boolean captchaLoading = false;

    /**
     * Set just before sending; cleared by every SmsSender callback and by the progress dialog's
     * dismissal.
     */
    public boolean submitting = false;

    public SmsVerifySendCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @SuppressWarnings("unchecked")
    public final <T> T findView(int id) {
        View view = findViewById(id);
        if (view == null) {
            return null;
        }
        return (T) view;
    }

    @Override
    public void onShow() {
        countrySelector.refreshSelectedCountry();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All later callbacks use hostContext, so requestCaptcha or submitSmsCode must not run
        // before inflation finishes.
        hostContext = getContext();

        setTitle(R.string.qihoo_accounts_sms_verify_login);

        countrySelector = (SelectCountriesItemView) findView(R.id.qihoo_accounts_select_country_item_view);
        mobileInput = (EditText) findView(R.id.sms_verify_login_mobile_text);
        deleteMobileButton = (Button) findView(R.id.sms_verify_by_mobile_delete_tel);
        // Pressing Enter in the mobile field submits through mobileKeyListener.
        mobileInput.setOnKeyListener(mobileKeyListener);
        mobileInput.addTextChangedListener(new ClearButtonWatcher(deleteMobileButton));
        deleteMobileButton.setOnClickListener(this);

        captchaLayout = (View) findView(R.id.sms_verify_login_captcha_layout);
        captchaInput = (EditText) findView(R.id.sms_verify_login_captcha_text);
        deleteCaptchaButton = (Button) findView(R.id.sms_verify_login_delete_captcha_btn);
        captchaImage = (ImageView) findView(R.id.sms_verify_login_captcha_imageView);
        captchaInput.setOnKeyListener(captchaKeyListener);
        captchaInput.addTextChangedListener(new ClearButtonWatcher(deleteCaptchaButton));
        deleteCaptchaButton.setOnClickListener(this);
        // Tapping the captcha image fetches a new one through onClick.
        captchaImage.setOnClickListener(this);


        sendButton = (Button) findView(R.id.sms_verify_send_click);
        sendButton.setOnClickListener(this);
    }

    /**
     * 请求验证码
     */
    public final void requestCaptcha() {
        //如果正在加载验证码 直接return
        if (captchaLoading) return;
        captchaLoading = true;

        // captchaLoading stays true until onCaptchaLoaded or onCaptchaError resets it.
        new CaptchaFetcher(hostContext.getApplicationContext(), ApiConfig.defaultConfig,
                hostContext.getMainLooper(), captchaCallback).fetch();
    }

    public final CaptchaCallback captchaCallback = new CaptchaCallback() {

        @Override
        public void onCaptchaLoaded(CaptchaInfo captchainfo) {//请求验证码成功
            // The flag is cleared before decoding, so a bad image still lets the user tap for
            // another.
            captchaLoading = false;
            // Storing the info makes the captcha required on the next submit.
            SmsVerifySendCodeView.this.captchaInfo = captchainfo;
            //设置验证码 显示验证码
            captchaLayout.setVisibility(VISIBLE);
            final byte[] captchaData = captchainfo.imageData;
            try {
                BitmapFactory.Options option = new BitmapFactory.Options();
                option.inPreferredConfig = Bitmap.Config.ARGB_8888;
                option.inSampleSize = 1;
                // decodeByteArray returns null for undecodable bytes; the setDensity call below
                // then throws, the catch swallows it, and the layout stays visible with the
                // previous image.
                final Bitmap captchaBitmap = BitmapFactory.decodeByteArray(captchaData, 0,
                        captchaData.length, option);
                captchaBitmap.setDensity(DisplayMetrics.DENSITY_HIGH);
                captchaImage.setImageBitmap(captchaBitmap);
                captchaImage.setAdjustViewBounds(true);
                captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (Throwable ex) {
                // ignore ...
            }
        }

        @Override
        public void onCaptchaError(int statusCode) {//请求验证码失败
            captchaLoading = false;
            // The error toast uses fixed codes, not statusCode.
            ViewUtils.showErrorToast(hostContext, 1, 10002, 201011, "");
        }
    };

    public final void submitSmsCode() {

        // The keyboard is hidden before the guard, so even an ignored repeat submit closes it.
        ViewUtils.hideSoftInput(hostContext, mobileInput);
        ViewUtils.hideSoftInput(hostContext, captchaInput);

        //如果正在提交 则return
        if (submitting) return;

        final String mobile = mobileInput.getText().toString();
        //检查手机号
        if (!ViewUtils.checkPhoneNumber(hostContext, mobile, countrySelector.getPattern())) return;

        // With no captcha loaded, both captcha and cid are "". With one loaded and "ab12" typed,
        // cid becomes captchaInfo.captchaId. With one loaded and the field empty, cid is "" and
        // validateCaptcha decides whether to stop.
        final String captcha = (captchaInfo == null) ? "" : captchaInput.getText().toString();
        //captcha通过captchaInfo
        final String cid = (captchaInfo == null || (TextUtils.isEmpty(captcha))) ? ""
                : captchaInfo.captchaId;
        if ((captchaInfo != null && !ViewUtils.validateCaptcha(hostContext, captcha)))
            return;

        // 开始提交
        submitting = true;

        // show loading dialog
        dialogHelper = ViewUtils.showProgressDialog(hostContext, 5);
        // Any dismissal resets submitting through dialogListener, so a new submit can start while
        // a request is still pending.
        dialogHelper.listener = dialogListener;

        // Created once and reused; its results always go to loginCallback.
        if (smsLoginTask == null) {
            smsLoginTask = new SmsSender(hostContext.getApplicationContext(),
                    ApiConfig.defaultConfig, loginCallback);
        }
        // The number sent is the trimmed country code joined to the trimmed mobile, e.g. "+86" and
        // " 13800000000 " give "+8613800000000".
        smsLoginTask.send(countrySelector.getCountryCode().trim() + mobile.trim(),
                cid, captcha, "", true);
    }

    public static void hideLoading(SmsVerifySendCodeView view) {
        ViewUtils.dismissDialog(view.hostContext, view.dialogHelper);
    }

    public final CustomDialog.DialogListener dialogListener = new CustomDialog.DialogListener() {

        @Override
        public void onDismiss(Dialog dialog) {
            // Cleared on every dismissal, including those from hideLoading.
            submitting = false;
            dialog.dismiss();
        }

    };

    public final SendCaptchaCallback loginCallback = new SendCaptchaCallback() {

        @Override
        public void onNeedCaptcha() {
            // The server asked for a captcha, so one is fetched; a successful fetch shows the
            // captcha layout for the resubmit.
            submitting = false;
            hideLoading(SmsVerifySendCodeView.this);
            //异常情况下，请求验证码
            requestCaptcha();
        }

        @Override
        public void onError(int statusCode, int errno, String errmsg) {
            submitting = false;
            hideLoading(SmsVerifySendCodeView.this);
            // Every error also fetches a captcha, which reveals the captcha layout if the fetch
            // succeeds.
            requestCaptcha();
            ViewUtils.showErrorToast(hostContext, 1, statusCode, errno, errmsg);
        }

        @Override
        public void onSuccess(CaptchaResponse response, boolean conflict) {//验证码提交成功跳转到验证码登陆页
            submitting = false;
            hideLoading(SmsVerifySendCodeView.this);
            // The next page gets the country code, the mobile field's text and the token and extra
            // returned by the server.
            switchPage("sms_code_login_view",
                    SmsVerifyLoginView.createArguments(countrySelector.getCountryCode(), mobileInput.getText().toString(), true, response.verifyToken, response.verifyExtra),
                    false);
        }

        @Override
        public void onWrongCaptcha() {
            submitting = false;
            hideLoading(SmsVerifySendCodeView.this);
            // A wrong captcha fetches a new image and shows a localized toast.
            requestCaptcha();
            Toast.makeText(
                    hostContext,
                    getResources().getText(R.string.qihoo_accounts_login_error_captcha),
                    Toast.LENGTH_SHORT).show();
        }
    };

    public final View.OnKeyListener mobileKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;

            // onKey fires for both the down and up events of Enter, so submitSmsCode runs twice;
            // once a send has started, the submitting flag stops the second call. Returning true
            // consumes the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideSoftInput(hostContext, mobileInput);
                mobileInput.setSelection(mobileInput.getText().toString().length());
                submitSmsCode();
                result = true;
            }

            return result;
        }
    };

    public final View.OnKeyListener captchaKeyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            boolean result = false;

            // The same Enter handling as the mobile field, for the captcha input.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideSoftInput(hostContext, captchaInput);
                captchaInput.setSelection(captchaInput.getText().toString().length());
                submitSmsCode();
                result = true;
            }

            return result;
        }
    };

    @Override
    public void onHide() {
        // Hiding the page dismisses any progress dialog left open.
        ViewUtils.dismissDialog(dialogHelper);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id across the four views that registered this listener.
        int id = v.getId();
        if (id == R.id.sms_verify_send_click) {
            submitSmsCode();
        } else if (id == R.id.sms_verify_login_captcha_imageView) {
            requestCaptcha();
        } else if (id == R.id.sms_verify_login_delete_captcha_btn) {
            captchaInput.setText("");
            ViewUtils.requestFocus(captchaInput);
            ViewUtils.showSoftInput(hostContext, captchaInput);
        } else if (id == R.id.sms_verify_by_mobile_delete_tel) {
            mobileInput.setText("");
            ViewUtils.requestFocus(mobileInput);
            ViewUtils.showSoftInput(hostContext, mobileInput);
        }
    }

    @Override
    public void setArguments(Bundle arguments) {
        super.setArguments(arguments);
        // supportOversea is read after super.setArguments; even when the selector is GONE,
        // submitSmsCode still prefixes its country code.
        if (supportOversea) {
            //打开国外手机号
            countrySelector.setVisibility(VISIBLE);
        } else {
            //关闭国外手机号
            countrySelector.setVisibility(GONE);
        }
    }


}
