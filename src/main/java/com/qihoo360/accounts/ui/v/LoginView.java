/*
 * Drives an account-and-password login form. onFinishInflate finds the child views and wires the
 * click, key, touch and text listeners. login() then checks the account, the password and, once a
 * captcha has been loaded, the captcha text, and starts a LoginTask. The task answers through
 * loginCallback, whose handlers clear the requesting flag, close the progress dialog, and then
 * forward the result, fetch a new captcha or show an error. Captcha images arrive through
 * captchaCallback, which stores the captcha and shows its layout. setArguments fills the fields,
 * so it needs the views to be inflated first.
 */
package com.qihoo360.accounts.ui.v;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qihoo360.accounts.R;

import org.json.JSONObject;

import unnamed.CaptchaInfo;
import unnamed.CustomDialog;
import unnamed.CaptchaResult;
import unnamed.OptionDialog;
import unnamed.CaptchaFetcher;
import unnamed.ApiConfig;
import unnamed.ProblemDialogCallback;
import unnamed.LoginTask;
import unnamed.CaptchaCallback;
import unnamed.ErrorDialogClickListener;
import unnamed.ProblemDialogManager;
import unnamed.CaptchaTextWatcher;
import unnamed.LoginViewTouchListener;
import unnamed.StringUtils;
import unnamed.LoginCallback;
import unnamed.DropDownSizer;
import unnamed.PasswordTouchListener;
import unnamed.PasswordTextWatcher;
import unnamed.ViewUtils;

public class LoginView extends BaseUsercenterLayout
		implements OnClickListener,OptionDialog.OptionListener {

	/**
	 * Assigned in onFinishInflate; the listeners and callbacks below read it, so they depend on
	 * inflation having finished.
	 */
	public Context context;
	
	public EditText passwordEdit;
	public QAccountEditText accountEdit;
	public Button deletePasswordButton;
	public Button showPasswordButton;
	public View captchaLayout;
	public EditText captchaEdit;
	public Button deleteCaptchaButton;
	public ImageView captchaImage;
	public TextView titleView;
	/**
	 * Set true in login() just before the task starts. Every loginCallback handler and the
	 * progress dialog's dismissal reset it, so while a request is outstanding a second login()
	 * returns early.
	 */
	public boolean requesting;
	/**
	 * Null until captchaCallback delivers one. After that, login() requires a captcha code, and
	 * login errors trigger a new fetch; none of the shown code sets it back to null.
	 */
	public CaptchaInfo captcha;
	/**
	 * Lets loadCaptcha run only one fetch at a time; both captchaCallback handlers clear it.
	 */
	public boolean captchaLoading;
	public CustomDialog progressDialog;
	public SelectCountriesItemView countrySelector;
	
	public LoginView(Context context,AttributeSet attrs) {
		super(context,attrs);
	}

	/**
	 * Static, so the shown or hidden choice is shared by every LoginView instance and outlives any
	 * one view; updatePasswordVisibility applies it.
	 */
	public static boolean showPassword;
	
	public Dialog dialog;

	/**
	 * Runs when an entry is picked in the account field and moves focus to the password field.
	 */
	public final QAccountEditText.SelectedCallback hideKeyboardTask = new QAccountEditText.SelectedCallback() {
		@Override
		public void run() {
			ViewUtils.requestFocus(passwordEdit);
		}
	};

	/**
	 * Attached to each progress dialog in login(); dismissing the dialog in any way clears
	 * requesting, so the user can submit again.
	 */
	public final CustomDialog.DialogListener dialogListener = new CustomDialog.DialogListener() {
		@Override
		public void onDismiss(Dialog dialog) {
			requesting = false;
		}
	};

	/**
	 * Set on the account layout. Enter moves focus to the password field, opens the keyboard and
	 * puts the caret after the last character; other keys return false so normal handling
	 * continues.
	 */
	public final OnKeyListener loginKeyListener=new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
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
	 * submits through login().
	 */
	public final OnKeyListener captchaKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_ENTER) {
				ViewUtils.hideSoftInput(context, passwordEdit);
                passwordEdit.setSelection(passwordEdit.getText().toString().length());
				login();
				return true;
			}
			return false;
		}
	};
	
	public final LoginCallback loginCallback = new LoginCallback() {
		@Override
		public void onLoginSuccess(CaptchaResult info) {
			requesting = false;
			// The account typed in the field is written into the result before it is forwarded.
			info.account = accountEdit.getText().toString();
			forwardAccountInfo(info);			
		};

		@Override
		public void onLoginError(int statusCode, int errno, String msg, JSONObject extra) {
			requesting = false;
			dismissProgressDialog();
			// When a captcha is in use, a new one is fetched after every failed attempt, so the
			// next try shows a fresh image.
			if (captcha != null) {
				loadCaptcha();
			}
			// dispatchError gets the first chance to handle the error; when it returns false, no
			// toast is shown.
			if (!dispatchError(statusCode, errno, msg)) {
				return;
			}
			if (errno == 5009) {// PWD_ERROR
				if (extra != null) {
					// restTimes is read as a string and parsed. A missing or non-numeric value
					// stays -1 and keeps the original msg. Only values 0 to 5 rebuild the message:
					// for "3" it becomes the first string, then 3, then the last string.
					int times=-1;
					try{
						times = Integer.parseInt(extra.optString("restTimes", "-1"));
					}catch(Exception e){
						// not a number: keep -1
					}
					if (times <= 5 && times >= 0) {
						msg = context.getResources().getString(R.string.qihoo_accounts_login_pwd_error_first) + times
								+ context.getResources().getString(R.string.qihoo_accounts_login_pwd_error_last);
					}
				}
			}
			ViewUtils.showErrorToast(context, 1, statusCode, errno, msg);
		}

        @Override
        public void onCaptchaError() {
			requesting = false;
			dismissProgressDialog();
			loadCaptcha();
            Toast.makeText(context,getResources().getText(R.string.qihoo_accounts_login_error_captcha),
                    Toast.LENGTH_SHORT).show();
        }

		@Override
		public void onNeedCaptcha() {
			requesting = false;
			dismissProgressDialog();
			loadCaptcha();
		}
		@Override
		public void onEmailNotActivated(String account, String url) {
			requesting = false;
			dismissProgressDialog();
			if (TextUtils.isEmpty(url)) {
				String mail = accountEdit.getText().toString();// 获取用户名
				int s = mail.indexOf("@");
				url = StringUtils
						.builder("http://mail.")
						.append(mail.substring(s + 1, mail.length()))
						.toString();
			}
			// The URL and account are stored in ViewUtils static fields before the error dialog is
			// created.
			ViewUtils.emailActiveUrl = url;
			ViewUtils.lastAccount = account;
			dialog = ViewUtils.showErrorDialog(context, new ErrorDialogClickListener(
					LoginView.this, 20109), 1, 10002, 20109, "");
		};
		@Override
		public void onNeedDownload(int code, String msg, JSONObject extra) {
			requesting = false;
			dismissProgressDialog();
			// extra is dereferenced here, so this path needs a non-null extra; optString yields ""
			// when downloadUrl is absent.
			ViewUtils.downloadUrl = extra.optString("downloadUrl");
			dialog = ViewUtils.showErrorDialog(context, new ErrorDialogClickListener(LoginView.this, 155000), 1, 10000, 155000,msg);
		};
	};

	public final CaptchaCallback captchaCallback = new CaptchaCallback() {
		@Override
		public void onCaptchaError(int statusCode) {
			captchaLoading = false;
			ViewUtils.showErrorToast(context, 1, 10002, 201011,"");
		};
		@Override
		public void onCaptchaLoaded(CaptchaInfo info) {
			captchaLoading = false;
			captcha = info;
			captchaLayout.setVisibility(View.VISIBLE);
			// The bytes are decoded at full size (inSampleSize 1) as ARGB_8888 and tagged with
			// density 240, which sets how Android scales the image on screen. A failed decode,
			// including a null bitmap, is swallowed by the catch after the layout has already been
			// made visible.
			byte[] data=info.imageData;
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
				opt.inSampleSize = 1;
				Bitmap bmp = BitmapFactory.decodeByteArray(data, 0,
						data.length, opt);
				bmp.setDensity(240);
				captchaImage.setImageBitmap(bmp);
				captchaImage.setAdjustViewBounds(true);
				// The image is capped to the show-password button's size only after that button
				// has been laid out; before layout its size is 0 and the image keeps its natural
				// bounds.
				if (showPasswordButton.getWidth() > 0
						&& showPasswordButton.getHeight() > 0) {
					captchaImage.setMaxHeight(showPasswordButton.getHeight());
					captchaImage.setMaxWidth(showPasswordButton.getWidth());
					captchaImage.setScaleType(ImageView.ScaleType.FIT_XY);
				}
			} catch (Throwable e) {
			}
		};
	};

	/**
	 * When showPassword is true the text is plain, otherwise it is masked, and the button label
	 * names the opposite action.
	 */
	public final void updatePasswordVisibility(){
		if(showPassword){
			passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
			showPasswordButton.setText(R.string.qihoo_accounts_hide_password);
		}else{
			passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
			showPasswordButton.setText(R.string.qihoo_accounts_show_password);
		}
	}

    @Override
    public void onHide() {
        // Uses the one-argument ViewUtils call, while dismissDialog and dismissProgressDialog
        // below also pass the context.
        ViewUtils.dismissDialog(progressDialog);
        ViewUtils.dismissDialog(dialog);
    }

	public final void dismissDialog() {
		ViewUtils.dismissDialog(context, dialog);
	}

	public final void dismissProgressDialog() {
		ViewUtils.dismissDialog(context, progressDialog);
	}

	public String getAccount() {
		return accountEdit.getText().toString();
	}

	public String getPsw() {
		return passwordEdit.getText().toString();
	}

	/**
	 * Starts a captcha fetch tied to the main looper and returns at once if one is already
	 * running; the result comes back through captchaCallback.
	 */
	public final void loadCaptcha() {
		if (captchaLoading) {
			return;
		}
		captchaLoading = true;
		CaptchaFetcher fetcher = new CaptchaFetcher(context.getApplicationContext(),
									ApiConfig.defaultConfig, context.getMainLooper(), captchaCallback);
		fetcher.fetch();
	}

	/**
	 * Optional leading whitespace, then exactly 11 digits; OverseaLoginView replaces it with the
	 * selected country's pattern.
	 */
	public String getNumberPattern() {
		return "\\s*[0-9]{11}";
	}

	/**
	 * OverseaLoginView overrides this with its own country-based check.
	 */
	public boolean validateAccount(Context context, String account) {
		if (!ViewUtils.isValidAccount(context, account)) {
			return false;
		}
		return true;
	}

	public final void login() {
		// The keyboard is hidden even when a request is already running and the method returns
		// early.
		ViewUtils.hideSoftInput(context, accountEdit);
		ViewUtils.hideSoftInput(context, passwordEdit);
		if (requesting) {
			return;
		}

		// getUsername supplies what is sent, while validation below uses the raw field text; in
		// OverseaLoginView the two differ by the country-code prefix.
		String username=getUsername();
		String password = passwordEdit.getText().toString();

		if (!validateAccount(context, accountEdit.getText().toString())) {
			return;
		}

		// 判断密码是否合法
		boolean passwordValid;
		// An empty password and one shorter than 6 characters go to showValidateError with codes 2
		// and 3, and its return value decides whether to go on; a 6-character password passes
		// directly.
		if (TextUtils.isEmpty(password)) {
			passwordValid = ViewUtils.showValidateError(context, 2, ViewUtils.passwordRule,
					R.string.qihoo_accounts_valid_password_error_blankspace);
		} else if (password.length() < 6) {
			passwordValid = ViewUtils.showValidateError(context, 3, ViewUtils.passwordRule,
					R.string.qihoo_accounts_valid_password_error_blankspace);
		} else {
			passwordValid = true;
		}
		if (!passwordValid) {
			return;
		}
		String code = "";
		String token = "";
		if (captcha != null) {
			code = captchaEdit.getText().toString();
		}
		// The token is the captcha id only when a captcha exists and a code was typed; otherwise
		// "" is sent.
		if (captcha != null && !TextUtils.isEmpty(code)) {
			token = captcha.captchaId;
		}
		if (captcha != null) {
			if (!ViewUtils.validateCaptcha(context, code)) {
				return;
			}
		}

		// Set before the dialog appears so repeated taps during the request are ignored;
		// dialogListener resets it on dismissal.
		requesting = true;
		progressDialog = ViewUtils.showProgressDialog(context, 1);
		progressDialog.dismissListener = dialogListener;
		LoginTask request = new LoginTask(context.getApplicationContext(),
				ApiConfig.defaultConfig, getContext().getMainLooper(), loginCallback);
		request.login(username, password, "", token, code, false, headIconSize);
	}

	/**
	 * Default size sent with each login; setArguments replaces it with the user_head_icon_size
	 * argument.
	 */
	public String headIconSize="s";

	public String getUsername(){
		return accountEdit.getText().toString();
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.login_click) {
			login();

		} else if (id == R.id.login_delete_password) {
			passwordEdit.setText(null);
			ViewUtils.requestFocus(passwordEdit);
			ViewUtils.showSoftInput(context, passwordEdit);

		} else if (id == R.id.login_show_password) {
			// Flips the shared static flag, re-applies the transformation, then moves the caret
			// back to the end of the password.
			showPassword = !showPassword;
			updatePasswordVisibility();
            passwordEdit.setSelection(passwordEdit.getText().toString().length());

		} else if (id == R.id.login_delete_captcha_btn) {
			captchaEdit.setText(null);

		} else if (id == R.id.login_captcha_imageView) {
			loadCaptcha();

		} else if (id == R.id.qihoo_accounts_have_problem) {
			ViewUtils.hideSoftInput(context, this);
			ProblemDialogManager manager = ProblemDialogManager.getInstance();
			// The cast requires this view to be hosted with an Activity as its context.
			Activity activity = (Activity) context;
			int cancelTextId = R.string.qihoo_accounts_dialog_error_btn_cancel;
			String[] items = new String[]{
					context.getResources().getString(R.string.qihoo_accounts_login_forget_password),
					context.getResources().getString(R.string.qihoo_accounts_sms_verify_login_item)};
			// The option dialog opens only when ProblemDialogManager holds none, so taps while it
			// is open do nothing. The manager is handed to ProblemDialogCallback on dismissal, and
			// onOptionSelected handles the choice: 0 for forgotten password, 1 for SMS login.
			if (manager.dialog == null) {
				manager.dialog = new OptionDialog(activity, items);
				manager.dialog.setCancelButton(cancelTextId);
				OptionDialog optionDialog = manager.dialog;
				optionDialog.optionListener = this;
				optionDialog.dismissCallback = new ProblemDialogCallback(manager);
				// Fades the window from its current alpha to 0.5 behind the dialog.
				optionDialog.setBackgroundAlpha(optionDialog.activity.getWindow().getAttributes().alpha, 0.5F);
				optionDialog.showAtLocation(this, Gravity.BOTTOM, 0, 0);
			}
		} else if (id == R.id.qihoo_accounts_top_right) {
			switchPage("regist_down_sms",null,false);
		}
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		context = getContext();

		View rightButton =  findViewById(R.id.qihoo_accounts_top_right);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		passwordEdit = (EditText) findViewById(R.id.login_password);
		// The password field gets captchaKeyListener too, so Enter there submits at once.
		passwordEdit.setOnKeyListener(captchaKeyListener);
		findViewById(R.id.login_click).setOnClickListener(this);
		
		titleView = (TextView)findViewById(R.id.qihoo_accounts_top_title);
		titleView.setText(R.string.qihoo_accounts_login_top_title);

		deletePasswordButton = (Button) findViewById(R.id.login_delete_password);
		deletePasswordButton.setOnClickListener(this);
		
		showPasswordButton = (Button) findViewById(R.id.login_show_password);
		showPasswordButton.setOnClickListener(this);
		
		captchaLayout = findViewById(R.id.login_captcha_layout);
		captchaEdit = (EditText) findViewById(R.id.login_captcha_text);
		captchaEdit.setOnKeyListener(captchaKeyListener);
		
		deleteCaptchaButton = (Button) findViewById(R.id.login_delete_captcha_btn);
		deleteCaptchaButton.setOnClickListener(this);
		
		captchaImage = (ImageView) findViewById(R.id.login_captcha_imageView);
		captchaImage.setOnClickListener(this);

        RelativeLayout accountLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_login_account_layout);
		accountEdit = (QAccountEditText) findViewById(R.id.login_qaet_account);
		accountEdit.setLoginStatBoolean(true);
		// Key, touch and pre-draw listeners sit on the account layout rather than on the field
		// itself.
		accountLayout.setOnKeyListener(loginKeyListener);
		accountLayout.setOnTouchListener(new LoginViewTouchListener(this));
		accountLayout.getViewTreeObserver().addOnPreDrawListener(new DropDownSizer(this, accountLayout));
		accountEdit.setHintText(R.string.qihoo_accounts_login_account_hint);
		accountEdit.setTextColor(getResources().getColor(R.color.qihoo_accounts_black));
		accountEdit.setSelectedCallback(hideKeyboardTask);
		// Applied here so a new form matches the static showPassword value left by any earlier
		// instance.
		updatePasswordVisibility();
		RelativeLayout passwordLayout = (RelativeLayout) findViewById(R.id.qihoo_accounts_login_psw_layout);
		passwordLayout.setOnTouchListener(new PasswordTouchListener(this));

        countrySelector = (SelectCountriesItemView) findViewById(R.id.qihoo_accounts_select_country_item_view);

		findViewById(R.id.qihoo_accounts_have_problem).setOnClickListener(this);
		passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
		captchaEdit.addTextChangedListener(new CaptchaTextWatcher(this));
	}

	public void setAccount(String str) {
		accountEdit.setText(str);
	}

	public void setPsw(String str) {
		passwordEdit.setText(str);
	}

	public void setAccountText(String account) {
		accountEdit.setText(account);
	}

    public Bundle arguments;
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        this.arguments = args;
        // Order matters: the base class takes the arguments first, then initUser is shown, and a
        // non-empty auto-login account replaces it.
        setAccountText(initUser);
        this.headIconSize = arguments.getString("user_head_icon_size");
        try{
            String account = arguments.getString("_quc_subpage_auto_login_account");
            String pwd = arguments.getString("_quc_subpage_auto_login_pwd");
            boolean doLogin = arguments.getBoolean("_quc_subpage_auto_login");
            if(!TextUtils.isEmpty(account)){
                setAccountText(account);
            }

            // The password is filled only together with a non-empty account. login() runs only
            // when the flag and both values are present, as in a bundle from
            // createAutoLoginArguments.
            if(!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(pwd)){
                setPsw(pwd);
            }
            if(doLogin&&!TextUtils.isEmpty(account)&&!TextUtils.isEmpty(pwd)){
                login();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a bundle with the three keys setArguments reads, so the form submits as soon as it
     * receives them.
     */
    public static Bundle createAutoLoginArguments(String account, String pwd) {
        Bundle data = new Bundle();
        data.putString("_quc_subpage_auto_login_account", account);
        data.putString("_quc_subpage_auto_login_pwd", pwd);
        data.putBoolean("_quc_subpage_auto_login", true);
        return data;
    }

    @Override
    public void onOptionSelected(OptionDialog dialog, int which) {
        if(which==0){
            // For option 0, an empty account or one matching the digits-with-optional-plus pattern
            // goes to the phone page with the trimmed text as the default number; any other
            // account opens the find-password page.
            if(TextUtils.isEmpty(getAccount().trim())||ViewUtils.matchesPattern(context,getAccount().trim(),"^(\\+\\d+)|\\d+$")){
                Bundle data=new Bundle();
                data.putString("default_phone_number",getAccount().trim());
                switchPage("findpwd_by_phone",data,false);
            }else{
                String account = getAccount().trim();
                ViewUtils.openFindPasswordPage(context,account);
            }
        }else if(which==1){
            switchPage("sms_code_send_view", null, false);
        }
    }
}
