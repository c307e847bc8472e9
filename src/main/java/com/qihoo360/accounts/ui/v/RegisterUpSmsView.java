/*
 * Registers an account by having the device send an SMS that carries a hash of the chosen password
 * and a one-off token. onFinishInflate colours part of the tip text and wires the password,
 * license and navigation controls. The register button or Enter in the password field calls
 * sendRegisterSms, which checks the license and password, sets registering, shows a loading dialog
 * and hands the message to SmsManager. Early failures and send errors arrive through smsCallback,
 * which clears registering and the dialog and shows an error or the existing-account dialog.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.security.SecureRandom;

import com.qihoo360.accounts.R;

import unnamed.ApiConfig;
import unnamed.CryptoUtils;
import unnamed.CustomDialog;
import unnamed.PasswordLayoutTouchListener;
import unnamed.RegisterBase;
import unnamed.SmsCallback;
import unnamed.SmsRegisterSession;
import unnamed.UpSmsPasswordWatcher;
import unnamed.ViewUtils;

public class RegisterUpSmsView extends BaseUsercenterLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener
{

	public Context context;

	/** The text tip. */
	public TextView tipView;
	public EditText passwordEdit;
	public Button deletePasswordButton;
	public Button showPasswordButton;
	public CheckBox licenseCheckBox;
	public TextView freeRegisterView;

	/** 显示密码。使用静态字段保存用户上次的状态。但在重启程序后失效。 */
	public static Boolean showPassword = false;

	/** 同意过ToS */
	public boolean licenseAgreed = true;
	public CustomDialog loadingDialog;
	public Dialog errorDialog;
	/** 正在注册 */
	public boolean registering;

	public RegisterUpSmsView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();

		context = getContext();
		tipView = (TextView) findViewById(R.id.register_password_tip);
		Resources res = getResources();
		String tipFirst = res.getString(R.string.qihoo_accounts_register_up_sms_tips_first);
		String tipKey = res.getString(R.string.qihoo_accounts_register_up_sms_tips);
		String tip = tipFirst + tipKey + res.getString(R.string.qihoo_accounts_register_up_sms_tips_last);
		// The green span covers only tipKey: if tipFirst has 4 characters and tipKey has 6, the
		// span runs from index 4 to 10 of the joined text.
		int start = tipFirst.length();
		int end = start + tipKey.length();

		SpannableStringBuilder sb = new SpannableStringBuilder(tip);
		ForegroundColorSpan span = new ForegroundColorSpan(
				res.getColor(R.color.qihoo_accounts_green));
		sb.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		tipView.setText(sb);

		passwordEdit = (EditText) findViewById(R.id.register_up_sms_password_text);
		passwordEdit.setOnKeyListener(passwordKeyListener);

		findViewById(R.id.register_up_sms_click).setOnClickListener(this);

		// password
		showPasswordButton = (Button) findViewById(R.id.register_up_sms_show_password);
		showPasswordButton.setOnClickListener(this);
		deletePasswordButton = (Button) findViewById(R.id.register_up_sms_delete_password);
		deletePasswordButton.setOnClickListener(this);
		findViewById(R.id.register_up_sms_license).setOnClickListener(this);
		freeRegisterView = (TextView) findViewById(R.id.register_up_sms_free_register);
		freeRegisterView.setOnClickListener(this);
		licenseCheckBox = (CheckBox) findViewById(R.id.register_up_sms_auto_read_lisence);
		licenseCheckBox.setOnCheckedChangeListener(this);
		// Applies the static showPassword state, shared by all instances of this class.
		updatePasswordVisibility();

		RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_reg_up_sms_psw_layout);
		passwordLayout.setOnTouchListener(new PasswordLayoutTouchListener(this));
		passwordEdit.addTextChangedListener(new UpSmsPasswordWatcher(this));
	}

	/**
	 * Enter in the password field hides the keyboard, moves the cursor to the end and submits.
	 */
	public final OnKeyListener passwordKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				ViewUtils.hideSoftInput(context, passwordEdit);
				passwordEdit.setSelection(passwordEdit.getText().toString().length());
				sendRegisterSms();
				return true;
			}
			return false;
		}
	};

	/**
	 * Any dismissal of the loading dialog clears registering so another attempt can start.
	 */
	public final CustomDialog.DialogListener loadingDialogListener = new CustomDialog.DialogListener()
	{
		@Override
		public void onDismiss(Dialog d)
		{
			registering = false;
		}
	};

	public final SmsCallback smsCallback = new SmsCallback() {
		@Override
		public void onSmsResult(int retype, int status, String msg,
				String username) {
			registering = false;
			ViewUtils.dismissDialog(context, loadingDialog);

			// For status 1037, the username from the callback and the typed password are kept in
			// ViewUtils, and a dialog with code 201012 is shown; its ok button, handled in
			// onClick, opens the login page. Other statuses get a toast and go to dispatchError.
			if (status == 1037) {
				ViewUtils.lastAccount = username;
				ViewUtils.lastPassword = passwordEdit.getText()
						.toString();
				errorDialog = ViewUtils.showErrorDialog(context,
						RegisterUpSmsView.this, 2,
						retype,
						201012,
						username);
			} else {
				ViewUtils.showErrorToast(context, 2, retype, status, msg);
				dispatchError(retype, status, msg);
			}
		}
	};

	public final void updatePasswordVisibility()
	{
		if (showPassword) {
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod
					.getInstance());
			showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
		} else {
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.
					getInstance());
			showPasswordButton.setText(R.string.qihoo_accounts_show_password);
		}
	}

	public final void dismissErrorDialog() {
		ViewUtils.dismissDialog(context, errorDialog);
	}

	public final void sendRegisterSms() {
		if (!licenseAgreed) {
			ViewUtils.showErrorToast(context, 2,
					10002,
					201010, "");
			return;
		}

		ViewUtils.hideSoftInput(context, passwordEdit);
		// The keyboard is hidden before the registering check, so it also closes on a repeated
		// tap.
		if (registering) return;

		String password = passwordEdit.getText().toString();
		if (!ViewUtils.checkPassword(context, password)) return;

		registering = true;
		loadingDialog = ViewUtils.showProgressDialog(context, 2);
		loadingDialog.dialogListener = loadingDialogListener;

		// A new session is made for each attempt. It holds the password, token and sent receiver
		// for this send, and its callback is smsCallback.
		SmsRegisterSession registerSession = new SmsRegisterSession(context.getApplicationContext(),
				ApiConfig.defaultConfig, smsCallback);

		if (password == null) {
			throw new RegisterBase.ParamException("Parameter 'Password' not set before call register");
		}
		if (TextUtils.isEmpty(password)) {
			throw new RegisterBase.ParamException("password is empty");
		}
		// Without a network, the callback is invoked at once with 10002 and 20100, which clears
		// registering and the dialog.
		if (!CryptoUtils.isNetworkAvailable(registerSession.context)) {
			SmsCallback callback = registerSession.callback;
			if (callback != null) {
				callback.onSmsResult(10002, 20100, null, null);
			}
		} else {
			registerSession.password = password;
			String deviceId = "";
			try {
				// The device id is read through the telephony service. Any failure, including a
				// missing permission, keeps the empty string.
				deviceId = ((TelephonyManager) registerSession.context.getSystemService("phone")).getDeviceId();
			} catch (Throwable e) {
				// 无法读取设备号时使用空串
			}
			// 短信中携带的注册标识
			String token = registerSession.token = CryptoUtils.md5(Long.toString(System.currentTimeMillis())
					+ deviceId + new SecureRandom().nextLong());
			// The token hashes the current time, the device id and a SecureRandom long, so two
			// sends differ even within the same millisecond on one device. It is stored on the
			// session as well as put in the message.
			String savedPassword = registerSession.password;
			// The message is four fields joined by "##": the MD5 of the password (or "auto" when
			// none is set), the token, the config's client id and "no".
			StringBuffer buffer = new StringBuffer();
			if (savedPassword != null && !"".equals(savedPassword)) {
				buffer.append(CryptoUtils.md5(savedPassword));
			} else {
				buffer.append("auto");
			}
			String message = buffer.append("##").append(token).append("##")
					.append(registerSession.config.clientId).append("##").append("no").toString();
			// The SENT_SMS_ACTION receiver is registered only when the session has none, so it is
			// not registered twice for one session.
			if (registerSession.sentReceiver == null) {
				SmsRegisterSession.SentReceiver receiver = registerSession.sentReceiver = registerSession.new SentReceiver();
				registerSession.context.registerReceiver(receiver, new IntentFilter("SENT_SMS_ACTION"));
			}
			Intent intent = new Intent("SENT_SMS_ACTION");
			// FLAG_IMMUTABLE is required for PendingIntents on newer Android targets. The
			// broadcast delivers the send outcome to the receiver registered above.
			PendingIntent sentIntent = PendingIntent.getBroadcast(registerSession.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
			try {
				SmsManager.getDefault().sendTextMessage("12300000000", null, message, sentIntent, null);
			} catch (Exception e) {
				SmsRegisterSession.SentReceiver receiver = registerSession.sentReceiver;
				if (receiver != null) {
					registerSession.context.unregisterReceiver(receiver);
					registerSession.sentReceiver = null;
				}
				SmsCallback callback = registerSession.callback;
				if (callback != null) {
					callback.onSmsResult(10002, 20005, null, null);
				}
			}
		}
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////
	// //// event
	// ////////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (buttonView.getId() == R.id.register_up_sms_auto_read_lisence)
		{
			// licenseAgreed starts true and afterwards follows the checkbox.
			licenseAgreed = isChecked;
		}
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.register_up_sms_click) {
			sendRegisterSms();
		} else if (id == R.id.register_up_sms_delete_password) {
			passwordEdit.setText(null);
			ViewUtils.requestFocus(passwordEdit);
			ViewUtils.showSoftInput(context, passwordEdit);
		} else if (id == R.id.register_up_sms_show_password) {
			showPassword = !showPassword;
			updatePasswordVisibility();
			passwordEdit.setSelection(passwordEdit.getText().toString().length());
		} else if (id == R.id.register_up_sms_license) {
			ViewUtils.showLicense(context);
		} else if (id == R.id.register_up_sms_free_register) {
			// Switches to the down-SMS registration page without arguments.
			switchPage("regist_down_sms", null, false);
		} else if (id == R.id.add_accounts_dialog_error_title_icon
				|| id == R.id.add_accounts_dialog_error_cancel_btn) {
			dismissErrorDialog();
		} else if (id == R.id.add_accounts_dialog_error_ok_btn) {
			dismissErrorDialog();
			// Opens the login page without auto-login arguments; smsCallback has already stored
			// the account and password in ViewUtils.
			switchPage("login_view", null, true);
		}
	}
}
