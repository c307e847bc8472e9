/*
 * Lets a user register an account with an email address and a password, optionally gated by an
 * image captcha. setArguments decides between activation-mail registration and the captcha path.
 * onFinishInflate wires the views and listeners, and the first onLayout fetches a captcha when
 * activation is off. doRegister validates the input, sets registering, shows a loading dialog and
 * starts a request. Its outcome comes back through registerCallback, which clears registering and
 * then switches page, reports an error or reloads the captcha. The captchaLoading and registering
 * flags keep captcha fetches and submissions from overlapping.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo360.accounts.R;

import unnamed.ApiConfig;
import unnamed.BaseRequest;
import unnamed.CaptchaCallback;
import unnamed.CaptchaFetcher;
import unnamed.CaptchaInfo;
import unnamed.CaptchaResult;
import unnamed.CaptchaTextWatcher;
import unnamed.CustomDialog;
import unnamed.LayoutPreDrawListener;
import unnamed.LayoutTouchListener;
import unnamed.PasswordTextWatcher;
import unnamed.RegisterEmailTouchListener;
import unnamed.SmsFallbackTask;
import unnamed.SmsResponseListener;
import unnamed.SmsSessionHost;
import unnamed.StringCallback;
import unnamed.ViewUtils;

/** 邮箱注册 */
public class RegisterEmailView extends BaseUsercenterLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener
{
	// 控件
	public Context context;
	public QAccountEditText accountEdit;
	public EditText passwordEdit;
	public Button showPasswordButton;
	public Button deletePasswordButton;
	public CheckBox autoReadLicenseBox;
	public TextView phoneButton;
	// 验证码控件
	public View captchaLayout;
	public EditText captchaEdit;
	public Button deleteCaptchaButton;
	public ImageView captchaImage;

	public CustomDialog loadingDialog;
	public Dialog errorDialog;
	/**
	 * True from the moment doRegister starts a request until a registerCallback method runs or the
	 * loading dialog is dismissed. While it is set, doRegister returns early, so repeated taps and
	 * Enter presses cannot start a second request.
	 */
	public boolean registering;
	/**
	 * Set by requestCaptcha and cleared by either captchaCallback method, so at most one captcha
	 * fetch is in flight.
	 */
	public boolean captchaLoading;
	/**
	 * Non-null once a captcha has loaded. From then on doRegister validates the captcha text and
	 * sends it with the id taken from this value.
	 */
	public CaptchaInfo captchaData;

	/**
	 * Cleared by setArguments when the low byte of add_email_type is non-zero. It picks the
	 * request task in doRegister and decides whether a captcha is fetched on the first layout.
	 */
	public boolean sendActivation = true;
	// Default is agreed
	public boolean licenseAgreed = true;

	/**
	 * Makes the captcha check in onLayout run only on the first layout pass.
	 */
	public boolean layoutDone = false;

	/** 从注册选项界面进来的。 */
	public boolean fromRegister = false;

	/** 显示密码。使用静态字段保存用户上次的状态。但在重启程序后失效。 */
	public static Boolean showPassword = false;

	public RegisterEmailView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * 创建Arguments
	 * @param fromRegister 是否从选择注册方式界面进入
	 * @return 注册界面的Arguments.
	 */
	public static Bundle newArguments(boolean fromRegister) {
		Bundle result = new Bundle();
		// setArguments reads the same key back to fill fromRegister.
		result.putBoolean("_quc_subpage_email_from_regist", fromRegister);
		return result;
	}

	/**
	 * Runs when the account field reports a selection and moves focus to the password field.
	 */
	public final QAccountEditText.SelectedCallback hideKeyboardTask = new QAccountEditText.SelectedCallback()
	{
		@Override
		public void run()
		{
			ViewUtils.requestFocus(passwordEdit);
		}
	};

	/**
	 * Any dismissal of the loading dialog, including one by the user, clears registering so a new
	 * attempt is allowed.
	 */
	public final CustomDialog.DialogListener loadingDialogListener = new CustomDialog.DialogListener()
	{
		@Override
		public void onDismiss(Dialog d)
		{
			registering = false;
		}
	};
	
	/**
	 * Attached to the account layout: Enter moves focus and the keyboard to the password field,
	 * puts the cursor after its last character and consumes the key.
	 */
	public final OnKeyListener hideKeyboardKeyListener = new OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			if (keyCode == KeyEvent.KEYCODE_ENTER)
			{
				ViewUtils.requestFocus(passwordEdit);
				ViewUtils.showSoftInput(context, passwordEdit);
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
				return true;
			}
			return false;
		}
	};
	
	/**
	 * Shared by the password and captcha fields, so Enter in either one hides the keyboard and
	 * submits through doRegister.
	 */
	public final OnKeyListener sendKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				ViewUtils.hideSoftInput(context, passwordEdit);
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
				doRegister();
				return true;
			}
			return false;
		}
	};
	
	public final StringCallback registerCallback = new StringCallback() {
		@Override
		public void onComplete(CaptchaResult result) {
			registering = false;
			// Unlike the other callbacks, this one does not dismiss the loading dialog itself
			// before handing the result to submitAccountInfo.
			submitAccountInfo(result);
		}

		@Override
		public void onCancel() {
			registering = false;
			dismissLoadingDialog();

			// Fetches a fresh captcha image; requestCaptcha does nothing if one is already
			// loading.
			requestCaptcha();
		}

		@Override
		public void onStatus(int callbackStatus, int status,
				String msg) {
			registering = false;
			dismissLoadingDialog();

			// For status 1037, an error dialog replaces the toast, and onClick handles that
			// dialog's ok and cancel buttons. The code 201014 and the entered email, not the
			// server message, are then passed on to dispatchError.
			if (status == 1037) {
				String email = accountEdit.getText().toString();
				errorDialog = ViewUtils.showErrorDialog(
						context,
						RegisterEmailView.this,
						2,
						callbackStatus,
						201014,
						email);
				// 回调结果使用新的错误码和邮箱
				status = 201014;
				msg = email;
			} else {
				ViewUtils.showErrorToast(context, 2, callbackStatus,
						status, msg);
			}
			dispatchError(callbackStatus, status, msg);
		}

		@Override
		public void onFailed(int callbackStatus, int status,
				String msg) {
			registering = false;
			dismissLoadingDialog();

			// Loads a new captcha after a failure. The toast is shown only when the message is
			// non-empty.
			requestCaptcha();

			if (!TextUtils.isEmpty(msg)) {
				ViewUtils.showErrorToast(context, 2, callbackStatus,
						status, msg);
			}
		}

		@Override
		public void onString(String str) {
			if (TextUtils.isEmpty(str)) {
				String email = accountEdit.getText()
						.toString();
				int index = email.indexOf("@");
				str = "http://mail."
						+ email.substring(index + 1,
								email.length());
			}

			ViewUtils.emailActiveUrl = str;
			registering = false;
			dismissLoadingDialog();

			// The entered account and password are kept in ViewUtils fields before switching to
			// the activation page.
			ViewUtils.lastAccount = accountEdit.getText()
					.toString();
			ViewUtils.lastPassword = passwordEdit.getText()
					.toString();
			switchPage("regist_email_active", null, false);
		}
	};
	
	public final CaptchaCallback captchaCallback = new CaptchaCallback() {
		@Override
		public void onCaptchaLoaded(CaptchaInfo captchaInfo) {
			captchaLoading = false;
			captchaData = captchaInfo;
			// Showing the captcha row goes together with setting captchaData, which makes
			// doRegister check and send captcha text.
			captchaLayout.setVisibility(View.VISIBLE);

			// 根据码流展示图片
			{
				byte[] bytes = captchaInfo.imageData;
				try {
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
					opt.inSampleSize = 1;
					// If decoding fails, decodeByteArray yields null and setDensity then throws,
					// so the catch leaves the previous image unchanged.
					Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,
							0, bytes.length, opt);
					bitmap.setDensity(240);
					captchaImage.setImageBitmap(bitmap);

					captchaImage.setAdjustViewBounds(true);
					// Caps the image at the show-password button's current size; FIT_XY stretches
					// the bitmap to fill those bounds.
					captchaImage.setMaxHeight(showPasswordButton
							.getHeight());
					captchaImage.setMaxWidth(showPasswordButton
							.getWidth());
					captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
				} catch (Throwable e) {
					// 解码失败时不更新图片
				}
			}
		}

		@Override
		public void onCaptchaError(int retryTime) {
			captchaLoading = false;
			// Clearing captchaLoading lets a tap on the image retry; retryTime is not used here.
			ViewUtils.showErrorToast(context, 1, 10002, 201011, "");
		}
	};
	
	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		context = getContext();

		// init view
		passwordEdit = (EditText) findViewById(R.id.register_email_password);
		passwordEdit.setOnKeyListener(sendKeyListener);
		findViewById(R.id.register_email_click).setOnClickListener(this);
		phoneButton = (TextView) findViewById(R.id.register_phone_button);
		phoneButton.setOnClickListener(this);

		// password
		showPasswordButton = (Button) findViewById(R.id.register_email_show_password);
		showPasswordButton.setOnClickListener(this);
		deletePasswordButton = (Button) findViewById(R.id.register_email_delete_password);
		deletePasswordButton.setOnClickListener(this);

		// captcha
		captchaLayout = findViewById(R.id.register_email_captcha_layout);
		captchaEdit = (EditText) findViewById(R.id.register_email_captcha_text);
		captchaEdit.setOnKeyListener(sendKeyListener);
		captchaImage = (ImageView) findViewById(R.id.register_email_captcha_imageView);
		captchaImage.setOnClickListener(this);
		deleteCaptchaButton = (Button) findViewById(R.id.register_email_delete_captcha_btn);
		deleteCaptchaButton.setOnClickListener(this);

		findViewById(R.id.register_email_license).setOnClickListener(this);
		autoReadLicenseBox = (CheckBox) findViewById(R.id.register_email_auto_read_lisence);
		autoReadLicenseBox.setOnCheckedChangeListener(this);
		// Applies the static showPassword state, so a new instance starts with the choice made
		// last in this process.
		updatePasswordVisibility();

		RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_email_account_layout);

		accountEdit = (QAccountEditText) findViewById(R.id.register_qaet_account);
		accountLayout.setOnKeyListener(hideKeyboardKeyListener);
		// The pre-draw listener and the touch listeners below receive this view itself.
		accountLayout.getViewTreeObserver().addOnPreDrawListener(new LayoutPreDrawListener(this, accountLayout));
		accountEdit.setHintText(R.string.qihoo_accounts_register_email_account_hint);
		accountEdit.setTextColor(getResources().getColor(R.color.qihoo_accounts_black));
		accountEdit.setSelectedCallback(hideKeyboardTask);

		RelativeLayout accountLayout1 = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_email_psw_layout);
		// The account layout and the password layout (accountLayout1) get touch listeners of
		// different classes.
		accountLayout.setOnTouchListener(new LayoutTouchListener(this));
		accountLayout1.setOnTouchListener(new RegisterEmailTouchListener(this));
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		captchaEdit.addTextChangedListener(new CaptchaTextWatcher(this));
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);
		// Relies on setArguments having run before the first layout. If it has not, sendActivation
		// is still true, and no captcha is fetched until the image is tapped or a request fails or
		// is cancelled.
		if (!layoutDone)
		{
			// 非邮箱激活方式时获取验证码
			if (!sendActivation) {
				requestCaptcha();
			}
			layoutDone = true;
		}
	}

	// 主动获取验证码
	public final void requestCaptcha()
	{
		// Guards against overlapping fetches; only captchaCallback clears the flag.
		if (captchaLoading) return;

		captchaLoading = true;
		CaptchaFetcher fetcher = new CaptchaFetcher(context.getApplicationContext(),
				ApiConfig.defaultConfig, context.getMainLooper(), captchaCallback);
		fetcher.fetch();
	}

	public final void doRegister() {
		// The license check comes first, so an unticked box blocks submission before any field is
		// validated.
		if (!licenseAgreed) {
			ViewUtils.showErrorToast(context,
					2, 10002,
					201010, "");
			return;
		}

		ViewUtils.hideSoftInput(context, accountEdit);
		ViewUtils.hideSoftInput(context, passwordEdit);
		// The keyboard is hidden even when a request is already running.
		if (registering) return;

		String email = accountEdit.getText().toString();
		String psw = passwordEdit.getText().toString();
		// 检测用户名是否符合规范
		int rst;
		if (email == null) {
			rst = 1;
		} else {
			String trimmed = email.trim();
			rst = TextUtils.isEmpty(trimmed) ? 2
					: !trimmed.matches("[a-zA-Z0-9_\\.-]+@([a-zA-Z0-9-]+\\.)*([a-zA-Z0-9-]+\\.)[a-zA-Z0-9]{2,}") ? 3 : 0;
		}
		if (!ViewUtils.showValidateError(context, rst, ViewUtils.emailErrors,
				R.string.qihoo_accounts_valid_email_error_null)) return;
		if (!ViewUtils.checkPassword(context, psw)) return;

		// 检查是否需要验证码参数，有则传
		String captchaVal = (captchaData != null) ? captchaEdit.getText().toString()
				: "";
		String captchaId = (captchaData != null && !TextUtils.isEmpty(captchaVal)) ? captchaData.captchaId
				: "";
		// 验证参数
		if (captchaData != null && !ViewUtils.validateCaptcha(context, captchaVal)) {
			return;
		}

		
		// The loading dialog is tied to loadingDialogListener, so dismissing it clears
		// registering.
		registering = true;
		loadingDialog = ViewUtils.showProgressDialog(context, 2);
		loadingDialog.dialogListener = loadingDialogListener;

		SmsSessionHost accountRegister = new SmsSessionHost(
				context.getApplicationContext(),
				ApiConfig.defaultConfig,
				context.getMainLooper(), registerCallback);

		// Activation mode passes true to createRequest and runs SmsResponseListener; otherwise it
		// passes false and runs SmsFallbackTask. Either task starts only when createRequest
		// returns a request, and both get the trimmed email.
		if (sendActivation) {
			BaseRequest request = accountRegister.createRequest(email.trim(), psw,
					captchaId, captchaVal, true);
			if (request != null) {
				SmsResponseListener listener = new SmsResponseListener(accountRegister,
						accountRegister.context, request, email.trim());
				listener.execute();
			}
		} else {
			BaseRequest request = accountRegister.createRequest(email.trim(), psw,
					captchaId, captchaVal, false);
			if (request != null) {
				SmsFallbackTask task = new SmsFallbackTask(accountRegister,
						accountRegister.context, request, email.trim());
				task.execute();
			}
		}
	}

	/**
	 * Switches between plain and masked password display and labels the button with the opposite
	 * action.
	 */
	public final void updatePasswordVisibility()
	{
		if (showPassword)
		{
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
		}
		else
		{
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showPasswordButton.setText(R.string.qihoo_accounts_show_password);
		}
	}

	public final void dismissLoadingDialog() {
		ViewUtils.dismissDialog(context, loadingDialog);
	}

	public final void dismissErrorDialog() {
		ViewUtils.dismissDialog(context, errorDialog);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////
	// //// event
	// ////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (buttonView.getId() == R.id.register_email_auto_read_lisence)
		{
			// licenseAgreed starts true and afterwards follows the checkbox.
			licenseAgreed = isChecked;
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.register_email_click) {
			doRegister();
		} else if (id == R.id.register_email_show_password) {
			// Toggling the static flag carries the choice over to other instances of this view;
			// the cursor is then put after the last character.
			showPassword = !showPassword;
			updatePasswordVisibility();
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
		} else if (id == R.id.register_email_delete_password) {
			passwordEdit.setText(null);
			ViewUtils.requestFocus(passwordEdit);
			ViewUtils.showSoftInput(context, passwordEdit);
		} else if (id == R.id.register_email_delete_captcha_btn) {
			captchaEdit.setText(null);
		} else if (id == R.id.register_email_captcha_imageView) {
			requestCaptcha();
		} else if (id == R.id.register_email_license) {
			ViewUtils.showLicense(context);
		} else if (id == R.id.register_phone_button) {
			// 直接返回
			if (fromRegister) {
				goBack();

				// 从登录界面进入。需要打开手机注册界面并使用返回。 
			} else {
				Bundle data = RegisterDownSmsView.createArguments(true);
				switchPage("regist_down_sms", data, false);
			}
		} else if (id == R.id.add_accounts_dialog_error_title_icon
				|| id == R.id.add_accounts_dialog_error_cancel_btn) {
			dismissErrorDialog();
		} else if (id == R.id.add_accounts_dialog_error_ok_btn) {
			// The error dialog's ok button opens the login page with auto-login arguments built
			// from the trimmed account and the password.
			dismissErrorDialog();
			String username = accountEdit.getText().toString().trim();
			String psw = passwordEdit.getText().toString();
			Bundle bundle = LoginView.createAutoLoginArguments(username, psw);
			switchPage("login_view", bundle, false);
		}
	}

	@Override
	public void setArguments(Bundle params) {
		super.setArguments(params);

		// add_email_type 低八位不为0时不使用邮箱激活方式
		int type = params.getInt("add_email_type", 65280);
		// The default 65280 has a zero low byte (65280 & 0xff = 0), so activation mode stays on,
		// while 65281 gives 1 and switches to the captcha path. The flag is only cleared here,
		// never set back to true.
		if ((type & 0xff) != 0) {
			sendActivation = false;
		}

		fromRegister = params.getBoolean("_quc_subpage_email_from_regist", false);
	}
}
