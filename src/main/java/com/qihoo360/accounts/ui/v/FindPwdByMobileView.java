/*
 * Shows the first step of recovering a password by phone: the user enters a number, may pick a
 * country, and submits it to ask for an SMS code. submitPhone checks the number, sets the
 * submitting flag, shows a loading dialog and sends CommonAccount.sendSmsCode. Then phoneCallback
 * or dialogListener clears the flag. On success, phoneCallback switches to the captcha page with
 * the country code, the phone and the raw response. A default phone can arrive through
 * setArguments either before or after inflation.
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

import com.qihoo360.accounts.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.ApiConfig;
import unnamed.ApiRequest2;
import unnamed.CryptoUtils;
import unnamed.CustomDialog;
import unnamed.PhoneTextWatcher2;
import unnamed.PhoneTouchListener;
import unnamed.PhoneUtils;
import unnamed.JsonResponseParser;
import unnamed.ResponseType;
import unnamed.ResultCallback;
import unnamed.ViewUtils;

public class FindPwdByMobileView extends BaseUsercenterLayout implements View.OnClickListener {
    public Context context;
    public EditText phoneInput;// onkey listener 用
    public Button deletePhoneButton;// 删除手机的按钮
    public SelectCountriesItemView countrySelector;

    public CustomDialog loadingDialog;
    /**
     * Blocks a second request while one is in flight; set in submitPhone and cleared by either
     * callback or by dismissing the loading dialog.
     */
    public boolean submitting;
    /**
     * Phone passed in through arguments; it is also preferred over the typed text when opening the
     * other recovery page.
     */
    public String defaultPhone;
    public Bundle arguments;

    public FindPwdByMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setPhoneText(String phoneNumber) {
        // Fills the input only when checkPhoneNumber returns 0 against the selected country's
        // pattern; any other result leaves the field as it is.
        if (PhoneUtils.checkPhoneNumber(phoneNumber, ViewUtils.getSelectedCountry(getContext()).pattern) != 0) {
            return;
        }
        phoneInput.setText(phoneNumber);
    }

    @Override
    public void onHide() {
        // Closing the page drops any loading dialog that is still showing.
        ViewUtils.dismissDialog(loadingDialog);
    }

    @Override
    public void onShow() {
        // Rereads the selected country each time the page is shown.
        countrySelector.refreshSelectedCountry();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        setTitle(R.string.qihoo_accounts_findpwd_by_mobile_title);

        context = getContext();
        phoneInput = (EditText) findViewById(R.id.findpwd_by_mobile_text);
        phoneInput.setOnKeyListener(phoneKeyListener);

        deletePhoneButton = (Button) findViewById(R.id.findpwd_by_mobile_delete_tel);
        deletePhoneButton.setOnClickListener(this);
        findViewById(R.id.findpwd_by_mobile_next).setOnClickListener(this);
        findViewById(R.id.findpwd_by_other_button).setOnClickListener(this);

        RelativeLayout phoneInfoStep = (RelativeLayout) findViewById(R.id.qihoo_accounts_findpwd_by_mobile_layout);
        phoneInfoStep.setOnTouchListener(new PhoneTouchListener(this));

        countrySelector = (SelectCountriesItemView) findViewById(R.id.qihoo_accounts_select_country_item_view);

        // supportOversea, inherited from BaseUsercenterLayout, decides whether the country picker
        // is offered; setArguments repeats this check for calls made after inflation.
        if (supportOversea) {
            countrySelector.setVisibility(View.VISIBLE);
        } else {
            countrySelector.setVisibility(View.GONE);
        }

        phoneInput.addTextChangedListener(new PhoneTextWatcher2(this));
        // A phone from arguments set before inflation is filled in now.
        setPhoneText(defaultPhone);
    }

    @Override
    public void setArguments(Bundle arguments) {
        this.arguments = arguments;

        defaultPhone = arguments.getString("default_phone_number");
        // phoneInput and countrySelector are null if this runs before inflation; onFinishInflate
        // then fills the phone in and sets the visibility.
        if (phoneInput != null) {
            setPhoneText(defaultPhone);
        }
        if (countrySelector != null) {
            if (supportOversea) {
                countrySelector.setVisibility(View.VISIBLE);
            } else {
                countrySelector.setVisibility(View.GONE);
            }
        }
    }

    public String getCountryCode() {
        return countrySelector.getCountryCode();
    }

    public String getPhone() {
        return phoneInput.getText().toString();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.findpwd_by_mobile_next) {
            submitPhone();
        } else if (id == R.id.findpwd_by_mobile_delete_tel) {
            // Clears the number, then focuses the field and opens the keyboard so the user can
            // type again at once.
            phoneInput.setText(null);
            ViewUtils.requestFocus(phoneInput);
            ViewUtils.showSoftInput(context, (View) phoneInput);
        } else if (id == R.id.findpwd_by_other_button) {
            // The phone from arguments wins over what was typed; the typed text, trimmed, is used
            // only when no default was given.
            String phone = defaultPhone;
            if (TextUtils.isEmpty(phone)) {
                phone = phoneInput.getText().toString().trim();
            }
            ViewUtils.openFindPasswordPage(context, phone);
        }
    }

    /**
     * editText監聽
     */
    public final View.OnKeyListener phoneKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter submits directly: the keyboard is hidden, the cursor moves to the end, and
            // returning true consumes the key.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                ViewUtils.hideSoftInput(context, phoneInput);
                phoneInput.setSelection(phoneInput.getText().toString().length());
                submitPhone();
                return true;
            }
            return false;
        }
    };

    public final void submitPhone() {
        // The keyboard is hidden even when a request is already running.
        ViewUtils.hideSoftInput(context, phoneInput);
        if (submitting) {
            return;
        }
        String phone = phoneInput.getText().toString();
        // An invalid number stops here, before the flag is set or any dialog appears.
        if (!ViewUtils.checkPhoneNumber(context, phone, ViewUtils.getSelectedCountry(getContext()).pattern)) {
            return;
        }

        submitting = true;
        loadingDialog = ViewUtils.showProgressDialog(context, 5);
        // Cancelling the dialog runs dialogListener, which lets submitPhone accept a new request.
        loadingDialog.cancelListener = dialogListener;

        ApiRequest2 request = new ApiRequest2(
                context.getApplicationContext(),
                ApiConfig.defaultConfig,
                context.getMainLooper(),
                phoneCallback);

        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The account is the trimmed country code followed by the trimmed phone, e.g. code "86"
        // and phone "13800000000 " give "8613800000000".
        params.add(new BasicNameValuePair("account", countrySelector.getCountryCode().trim() + phone.trim()));
        params.add(new BasicNameValuePair("condition", "1"));
        params.add(new BasicNameValuePair("mid", CryptoUtils.getMid(context)));
        request.request("CommonAccount.sendSmsCode",
                params,
                null,
                null,
                ResponseType.RESPONSE_STRING,
                "safemobile");
    }

    /**
     * 找回密码的请求回调
     */
    public final ResultCallback phoneCallback = new ResultCallback() {
        @Override
        public void onSuccess(JsonResponseParser response) {
            // Clears the flag and closes the dialog before switching pages.
            submitting = false;
            ViewUtils.dismissDialog(context, loadingDialog);

            // 跳转至输入验证码
            SelectCountriesItemView v = countrySelector;
            String countryCode = v.getCountryCode();
            String phone = phoneInput.getText().toString();

            // 设置参数
            Bundle arguments = FindPwdByMobileCaptchaView.buildArguments(
                    countryCode,
                    phone,
                    true,
                    response.responseString);

            // Moves to the captcha page, carrying the country code and phone read from the widgets
            // plus the raw response string.
            switchPage("findpwd_by_phone_captch", arguments, false);
        }

        @Override
        public void onError(int errorType, int errorCode, String errorMsg, JsonResponseParser response) {
            submitting = false;
            ViewUtils.dismissDialog(context, loadingDialog);
            String message = errorMsg;
            // For error codes 1660 and 1105 the server's message is replaced with a local string
            // resource; all other errors show errorMsg as given.
            if (errorCode == 1660 || errorCode == 1105) {
                message = getResources().getString(R.string.qihoo_accounts_findpwd_valid_phone);
            }
            ViewUtils.showErrorToast(context, 3, errorType, errorCode, message);
        }
    };

    /**
     * 自定义弹框监听
     */
    public final CustomDialog.DialogListener dialogListener = new CustomDialog.DialogListener() {
        @Override
        public void onDismiss(Dialog dialog) {
            // Only dismisses the dialog and clears the flag so submitPhone accepts a new request;
            // the request already sent is not stopped here.
            dialog.dismiss();
            submitting = false;
        }
    };
}
