/*
 * Drives a phone-number sign-up screen: it reads a country code, phone number, password and, once
 * one has been loaded, an image captcha, checks them, and passes them to
 * SmsCaptchaManager.register. The answer arrives on registerCallback, which moves to the
 * "regist_down_sms_captcha" page, logs in, or shows errors. A cancel or failure loads a captcha
 * image through CaptchaFetcher and captchaCallback, and from then on every submit must include
 * captcha text. The flags requesting and loadingCaptcha stop a second server request or captcha
 * fetch while one is running. All view fields are bound in onFinishInflate, so they are null
 * before inflation finishes.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qihoo360.accounts.R;

import unnamed.ApiConfig;
import unnamed.CaptchaCallback;
import unnamed.CaptchaFetcher;
import unnamed.CaptchaInfo;
import unnamed.CaptchaResponse;
import unnamed.CaptchaResult;
import unnamed.CaptchaTextWatcher;
import unnamed.CustomDialog;
import unnamed.PasswordLayoutTouchListener;
import unnamed.PasswordTextWatcher;
import unnamed.PhoneLayoutTouchListener;
import unnamed.PhoneLayoutTouchListenerOne;
import unnamed.PhoneTextWatcher;
import unnamed.RegisterCallback;
import unnamed.SmsCaptchaManager;
import unnamed.ViewUtils;

public class RegisterDownSmsView extends BaseUsercenterLayout implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    public Context context;
    /**
     * Built on the first submit that passes validation, then reused; its callback is set again on
     * every submit.
     */
    public SmsCaptchaManager smsRegisterTask;
    public EditText phoneEdit, passwordEdit;
    public Button deletePasswordButton, deleteTelButton, showPasswordButton;
    public View captchaLayout;
    public EditText captchaEdit;//验证码edittext
    public Button deleteCaptchaButton;//captcha删除button
    public ImageView captchaImage;//验证码imageview
    /**
     * Gives the country code prefix and the pattern used to check the phone number; visible only
     * when supportOversea is set.
     */
    public SelectCountriesItemView countryItemView;
    // 同意用户协议
    public CheckBox autoReadCheckBox;
    /**
     * Replaced by a new progress dialog on each submit; onHide dismisses it along with
     * errorDialog.
     */
    public CustomDialog loadingDialog;
    /**
     * Set only by onStatus when the code is 1106; every other error is shown as a toast.
     */
    public Dialog errorDialog;
    /**
     * 是否同意用户协议
     */
    public boolean licenseAgreed = true;
    /**
     * 手机加密密码信息是否显示与明文
     */
    public static Boolean passwordVisible = false;
    /**
     * 是否正在请求服务器
     */
    public boolean requesting;
    /**
     * captcha验证码
     */
    public CaptchaInfo captchaInfo;
    /**
     * 是否正在请求captcha验证码
     */
    public boolean loadingCaptcha;
    /**
     * Bundle key written by createArguments and read back in setArguments.
     */
    private static final String ARG_REGIST = "_quc_subpage_sms_from_regist";
    /**
     * When true, the email button calls goBack instead of opening the email page.
     */
    public boolean fromRegist = false;

    /**
     * Child views are not bound here; that happens in onFinishInflate.
     */
    public RegisterDownSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Bundle createArguments(boolean fromRegist) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_REGIST, fromRegist);
        return args;
    }

    /**
     * Runs each time the page is shown, so a country picked elsewhere takes effect before the next
     * submit.
     */
    @Override
    public void onShow() {
        countryItemView.refreshSelectedCountry();
    }

    @Override
    public void onHide() {
        ViewUtils.dismissDialog(loadingDialog);
        ViewUtils.dismissDialog(errorDialog);
    }

    // 设置手机加密密码信息显示明文或者密文
    public final void updatePasswordVisibility() {
        // passwordVisible is static, so all instances share one setting; the button label names
        // the opposite action, for example "hide" while the text is plain.
        if (passwordVisible) {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
        } else {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            showPasswordButton.setText(R.string.qihoo_accounts_show_password);
        }
    }

    public final void dismissErrorDialog() {
        ViewUtils.dismissDialog(context, errorDialog);
    }

    /**
     * Clears requesting when the progress dialog reports dismissal, so the submit button works
     * again without waiting for registerCallback.
     */
    public final CustomDialog.DialogListener loadingDismissListener = new CustomDialog.DialogListener() {
        @Override
        public void onDismiss(Dialog dialog) {
            dialog.dismiss();
            requesting = false;
        }
    };

    public final void requestCaptcha() {
        // The flag is cleared in both captchaCallback methods, so a tap on the image while a fetch
        // is running does nothing and a later tap starts a new fetch.
        if (!loadingCaptcha) {
            loadingCaptcha = true;
            CaptchaFetcher captchaTask = new CaptchaFetcher(context.getApplicationContext(),
                    ApiConfig.defaultConfig, context.getMainLooper(), captchaCallback);

            //启动认证码获取
            captchaTask.fetch();
        }
    }


    /**
     * Trims the code; submitRegister trims it again itself, and the next-page arguments use the
     * untrimmed value.
     */
    public String getCountryCode() {
        return countryItemView.getCountryCode().trim();
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    public String getPsw() {
        return passwordEdit.getText().toString();
    }

    public final void submitRegister() {
        // The license check comes before the requesting guard, so an unchecked box gives its error
        // even while a request is running.
        if (!licenseAgreed) {
            ViewUtils.showErrorToast(context, 2, 10002, 201010, "");
            return;
        }

        ViewUtils.hideSoftInput(context, phoneEdit);
        ViewUtils.hideSoftInput(context, passwordEdit);
        ViewUtils.hideSoftInput(context, captchaEdit);

        // This guard comes after the keyboard is hidden, so repeated taps still close the keyboard
        // but never send a second request.
        if (requesting) {
            return;
        }

        final String phone = phoneEdit.getText().toString();
        final String password = passwordEdit.getText().toString();
        if (!ViewUtils.checkPhoneNumber(context, phone, countryItemView.getPattern())) {
            return;
        }

        if (!ViewUtils.checkPassword(context, password)) {
            return;
        }

        String captcha;
        // Without a loaded captcha both values are empty. With one loaded but an empty field,
        // captchaId is also empty, and validateCaptcha below then rejects the empty text.
        captcha = captchaInfo != null ? captchaEdit.getText().toString() : "";
        String captchaId = captchaInfo != null && !TextUtils.isEmpty(captcha) ? captchaInfo.captchaId : "";

        if (captchaInfo != null) {
            if (!ViewUtils.validateCaptcha(context, captcha)) {
                return;
            }
        }
        // Set before the dialog appears. Every registerCallback method and loadingDismissListener
        // clear it again.
        requesting = true;
        loadingDialog = ViewUtils.showProgressDialog(context, 2);
        loadingDialog.dismissListener = loadingDismissListener;
        if (smsRegisterTask == null) {
            smsRegisterTask = new SmsCaptchaManager(context.getApplicationContext(),
                    ApiConfig.defaultConfig, registerCallback);
            // Auto-login is off, so a finished registration ends in onComplete and
            // submitAccountInfo, with the account set by this view.
            smsRegisterTask.autoLogin = false;
        }
        // Set again each time, so the task always reports back to this view's callback even if it
        // was built elsewhere.
        smsRegisterTask.callback = registerCallback;
        // The account is the trimmed country code joined to the trimmed phone, for example "+1"
        // and " 5550100" give "+15550100"; the password is sent exactly as typed.
        smsRegisterTask.register(countryItemView.getCountryCode().trim() + phone.trim(), password,
                captchaId, captcha, null, true);
    }

    public final RegisterCallback registerCallback = new RegisterCallback() {

        @Override
        public void notifyResult(CaptchaResponse result, boolean sms) {
            requesting = false;
            dismissLoadingDialog();
            // The next page gets the untrimmed country code and the raw text of both fields, not
            // the joined account sent to the server.
            switchPage("regist_down_sms_captcha", RegisterDownSmsCaptchaView
                    .createArguments(result.verifyToken,
                            countryItemView.getCountryCode(),
                            phoneEdit.getText().toString(),
                            passwordEdit.getText().toString(),
                            true,
                            result.verifyExtra), false);
        }

        @Override
        public void onCancel() {
            requesting = false;
            dismissLoadingDialog();
            // From here on captchaInfo is set after loading, so the next submit must carry captcha
            // text.
            requestCaptcha();
        }

        @Override
        public void onComplete(CaptchaResult result) {
            requesting = false;
            // Replaces the account with the trimmed phone alone, without the country code, before
            // it is handed to submitAccountInfo; the loading dialog is not dismissed here.
            result.account = phoneEdit.getText().toString().trim();
            submitAccountInfo(result);
        }

        @Override
        public void onFailed(int operate, int code, String message) {
            requesting = false;
            dismissLoadingDialog();
            // Always loads a fresh captcha, even if none was shown before, and tells the user the
            // captcha was wrong.
            requestCaptcha();
            Toast.makeText(context,
                    getResources().getText(R.string.qihoo_accounts_login_error_captcha),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStatus(int operate, int code, String message) {
            requesting = false;
            dismissLoadingDialog();
            // 如果已经获取过captcha验证码，重新拉取
            if (captchaInfo != null) {
                requestCaptcha();
            }
            int region = code;
            // For code 1106 the region becomes 201013 and the message becomes the country code
            // plus the raw phone, shown in a dialog that gets this view as an argument; onClick
            // handles the error-dialog buttons. In every other case region stays equal to code.
            if (code == 1106) {
                region = 201013;
                message = countryItemView.getCountryCode() + phoneEdit.getText().toString();
                errorDialog = ViewUtils.showErrorDialog(context, RegisterDownSmsView.this, 2,
                        operate, region, message);
            } else {
                ViewUtils.showErrorToast(context, 2, operate, code, message);
            }
            // dispatchError gets the rewritten region and message when they were changed above.
            dispatchError(operate, region, message);
        }

        @Override
        public void notifyFinished() {
            // Also dismisses the dialog, so the page unlocks even when no other callback method
            // runs.
            requesting = false;
            dismissLoadingDialog();
        }
    };

    public final void dismissLoadingDialog() {
        ViewUtils.dismissDialog(context, loadingDialog);
    }

    @Override
    public void onClick(View view) {
        // Handles every click for this view by view id, including the three error-dialog buttons.
        int vId = view.getId();
        if (vId == R.id.register_email_button) {
            // If this page was opened from the registration flow, the email option returns to the
            // page before it instead of stacking a new email page.
            if (fromRegist) {
                goBack();
                return;
            }
            switchPage("regist_email", RegisterEmailView.newArguments(true), false);

        } else if (vId == R.id.register_down_sms_reg) {
            submitRegister();

        } else if (vId == R.id.register_down_sms_delete_tel) {
            phoneEdit.setText(null);
            ViewUtils.requestFocus(phoneEdit);
            ViewUtils.showSoftInput(context, phoneEdit);

        } else if (vId == R.id.register_down_sms_delete_password) {
            passwordEdit.setText(null);
            ViewUtils.requestFocus(passwordEdit);
            ViewUtils.showSoftInput(context, passwordEdit);

        } else if (vId == R.id.register_down_sms_show_password) {
            passwordVisible = !passwordVisible;
            updatePasswordVisibility();
            // Moves the caret to the end so typing goes on after the visible text once the display
            // changes.
            passwordEdit.setSelection(passwordEdit.getText().toString().length());

        } else if (vId == R.id.register_down_sms_license) {
            ViewUtils.showLicense(context);

        } else if (vId == R.id.add_accounts_dialog_error_title_icon) {
            dismissErrorDialog();

        } else if (vId == R.id.add_accounts_dialog_error_cancel_btn) {
            dismissErrorDialog();

        } else if (vId == R.id.add_accounts_dialog_error_ok_btn) {
            dismissErrorDialog();
            // Builds auto-login arguments from the trimmed phone without the country code and the
            // raw password; the login page chosen depends on supportOversea.
            Bundle args = LoginView.createAutoLoginArguments(phoneEdit.getText().toString().trim(),
                    passwordEdit.getText().toString());
            if (supportOversea) {
                switchPage("overse_login_view", args, true);
            } else {
                switchPage("login_view", args, true);
            }
        } else if (vId == R.id.register_dowm_delete_captcha_btn) {
            captchaEdit.setText(null);
            ViewUtils.requestFocus(captchaEdit);
            ViewUtils.showSoftInput(context, captchaEdit);
        } else if (vId == R.id.register_captcha_down_sms_imageView) {
            requestCaptcha();
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Binds every child view and listener. No other method may use the fields before this
        // finishes, apart from setArguments, which checks countryItemView for null.
        context = getContext();
        countryItemView =
                (SelectCountriesItemView) findViewById(R.id.qihoo_accounts_select_country_item_view);
        if (supportOversea) {
            countryItemView.setVisibility(View.VISIBLE);
        } else {
            countryItemView.setVisibility(View.GONE);
        }
        phoneEdit = (EditText) findViewById(R.id.register_down_sms_tel_text);
        passwordEdit = (EditText) findViewById(R.id.register_down_sms_password_text);
        // The Enter listener is on the password and captcha fields only; Enter in the phone field
        // does not submit.
        passwordEdit.setOnKeyListener(keyListener);
        deleteTelButton = (Button) findViewById(R.id.register_down_sms_delete_tel);
        deleteTelButton.setOnClickListener(this);
        showPasswordButton = (Button) findViewById(R.id.register_down_sms_show_password);
        showPasswordButton.setOnClickListener(this);
        deletePasswordButton = (Button) findViewById(R.id.register_down_sms_delete_password);
        deletePasswordButton.setOnClickListener(this);
        //认证码显示选项
        captchaLayout = (View) findViewById(R.id.register_captcha_layout);
        //认证码layout中的EditText
        captchaEdit = (EditText) findViewById(R.id.register_captcha_down_sms_text);
        captchaEdit.setOnKeyListener(keyListener);
        //captcha验证码下删除按钮
        deleteCaptchaButton = (Button) findViewById(R.id.register_dowm_delete_captcha_btn);
        deleteCaptchaButton.setOnClickListener(this);
        //验证码　imageView
        captchaImage = (ImageView) findViewById(R.id.register_captcha_down_sms_imageView);
        captchaImage.setOnClickListener(this);

        autoReadCheckBox = (CheckBox) findViewById(R.id.register_down_sms_auto_read_lisence);
        autoReadCheckBox.setOnCheckedChangeListener(this);

        findViewById(R.id.register_down_sms_reg).setOnClickListener(this);
        findViewById(R.id.register_email_button).setOnClickListener(this);
        findViewById(R.id.register_down_sms_license).setOnClickListener(this);

        // Applies the shared static flag, so a newly inflated instance shows the password the way
        // it was last toggled.
        updatePasswordVisibility();

        RelativeLayout phoneLayout =
                (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_down_sms_phone_layout);
        RelativeLayout pswLayout =
                (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_down_sms_psw_layout);
        // Each touch listener and text watcher gets this view.
        phoneLayout.setOnTouchListener(new PhoneLayoutTouchListenerOne(this));
        pswLayout.setOnTouchListener(new PasswordLayoutTouchListener(this));
        captchaLayout.setOnTouchListener(new PhoneLayoutTouchListener(this));

        phoneEdit.addTextChangedListener(new PhoneTextWatcher(this));
        passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
        captchaEdit.addTextChangedListener(new CaptchaTextWatcher(this));
    }

    public final CaptchaCallback captchaCallback = new CaptchaCallback() {

        @Override
        public void onCaptchaError(int errorCode) {
            // Clearing the flag lets a tap on the image retry the fetch.
            loadingCaptcha = false;
            ViewUtils.showErrorToast(context, 1, 10002, 201011, "");
        }

        @Override
        public void onCaptchaLoaded(CaptchaInfo info) {
            loadingCaptcha = false;
            // Nothing in this class sets captchaInfo back to null, so once an image loads every
            // later submit checks the captcha.
            captchaInfo = info;
            captchaLayout.setVisibility(View.VISIBLE);
            //显示验证码
            byte[] data = info.imageData;

            try {
                // The image is decoded at full size with 32-bit colour. Marking the bitmap high
                // density makes Android scale it to the screen's density when drawing.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inSampleSize = 1;
                // If decoding returns null, setDensity throws and the catch leaves the old image
                // while the captcha layout is already visible.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                bitmap.setDensity(DisplayMetrics.DENSITY_HIGH);

                captchaImage.setImageBitmap(bitmap);

                captchaImage.setAdjustViewBounds(true);
                // The maximum size is taken from the show-password button, so the image matches
                // that button; before layout the size is 0.
                captchaImage.setMaxHeight(showPasswordButton.getHeight());
                captchaImage.setMaxWidth(showPasswordButton.getWidth());
                captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
            } catch (Throwable e) {
            }
        }

    };

    public final View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // The password and captcha fields both submit on Enter. Key-down and key-up both
            // arrive here, and after the first call has started a request, requesting makes the
            // second call a no-op.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideSoftInput(context, passwordEdit);
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
                submitRegister();
                return true;
            }
            return false;
        }
    };

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Can run before inflation, when countryItemView is still null.
        if (countryItemView != null) {
            if (supportOversea) {
                countryItemView.setVisibility(View.VISIBLE);
            } else {
                countryItemView.setVisibility(View.GONE);
            }
        }

        // Only the low byte counts. A missing key gives 0xff00, whose low byte is 0, so the email
        // button shows; a value of 0x01 hides it. args must not be null.
        int enableFlag = args.getInt("add_email", 0xff00);
        boolean disableEmail = (enableFlag & 0xff) == 0;
        if (disableEmail) {
            findViewById(R.id.register_email_button).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.register_email_button).setVisibility(View.GONE);
        }

        fromRegist = args.getBoolean(ARG_REGIST, false);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The box starts as agreed (licenseAgreed is true) until the user unticks it;
        // submitRegister reads this flag first.
        if (buttonView.getId() == R.id.register_down_sms_auto_read_lisence) {
            licenseAgreed = isChecked;
        }
    }
}
