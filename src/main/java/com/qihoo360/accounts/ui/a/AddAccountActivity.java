/*
 * Runs a stack of pages, each keyed by a string, inside one FrameLayout, switching between them
 * without starting new activities. onCreate builds the default extras, picks the first page from
 * the add_type bits and calls switchPage with a cleared stack. switchPage inflates or reuses a
 * cached view, merges the extras into its arguments and pushes its key. goBack pops keys and
 * re-shows the page below, finishing when the stack runs out, while layoutRefCounts decides when a
 * popped view is hidden and dropped from layoutViews. Pages finish through submitAccountInfo or
 * forwardAccountInfo, which save the account, store the user info and close with result 1 or 2.
 */
package com.qihoo360.accounts.ui.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talrobex.account.LoginActivity;
import com.qihoo360.accounts.QihooAccount;
import com.qihoo360.accounts.R;
import com.qihoo360.accounts.ui.v.BaseUsercenterLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

import unnamed.AccountEventSink;
import unnamed.AccountHelper;
import unnamed.AccountInfoHandler;
import unnamed.CaptchaResult;
import unnamed.UserInfoStore;
import unnamed.PageNavigator;
import unnamed.ViewUtils;

/**
 * The concrete subclass must be a LoginActivity, because both result methods cast this to
 * LoginActivity.
 */
public abstract class AddAccountActivity extends Activity
        implements PageNavigator, AccountInfoHandler, AccountEventSink {

    public AccountHelper authHelper;

    /**
     * Maps each page key to its layout resource; switchPage can only inflate keys registered in
     * the constructor.
     */
    public Map<String, Integer> layoutIds = null;
    /**
     * The top key is the visible page; a key may appear several times when the same page is pushed
     * again.
     */
    public Stack<String> layoutStack = null;
    /**
     * An entry is set to null, not removed, when its count drops to 0 in goBack.
     */
    public Map<String, BaseUsercenterLayout> layoutViews = null;
    /**
     * Number of stack entries currently sharing the cached view for each key.
     */
    public Map<String, Integer> layoutRefCounts = null;
    public FrameLayout container;
    public int addType;

    /**
     * Merged into every page's arguments; onCreate leaves it non-null before the first switchPage.
     */
    public Bundle extras = null;

    /**
     * Key of the first page; stays login_view unless the add_type check in onCreate picks another.
     */
    public String currentView = "login_view";

    public AddAccountActivity() {
        super();
        layoutIds = new HashMap<String, Integer>();
        layoutStack = new Stack<String>();
        layoutViews = new HashMap<String, BaseUsercenterLayout>();
        layoutRefCounts = new HashMap<String, Integer>();

        layoutIds.put("login_view", R.layout.qihoo_accounts_mainland_login_view);
        layoutIds.put("overse_login_view", R.layout.qihoo_accounts_oversea_login_view);
        layoutIds.put("regist_down_sms", R.layout.qihoo_accounts_register_down_sms_view);
        layoutIds.put("regist_down_sms_captcha", R.layout.qihoo_accounts_register_down_sms_captcha_view);
        layoutIds.put("regist_email", R.layout.qihoo_accounts_register_email_view);
        layoutIds.put("regist_email_active", R.layout.qihoo_accounts_register_email_active_view);
        layoutIds.put("regist_up_sms", R.layout.qihoo_accounts_register_up_sms_view);
        layoutIds.put("findpwd_by_phone", R.layout.qihoo_accounts_findpwd_mobile_view);
        layoutIds.put("findpwd_by_phone_captch", R.layout.qihoo_accounts_findpwd_mobile_captcha_view);
        layoutIds.put("select_countries", R.layout.qihoo_accounts_select_countries_view);
        layoutIds.put("sms_code_login_view", R.layout.qihoo_accounts_sms_verify_login_view);
        layoutIds.put("sms_code_send_view", R.layout.qihoo_accounts_sms_verify_send_code_view);
    }

    /**
     * Pushes layoutId onto the stack and shows it. With clearStack, every stacked view gets onHide()
     * and the cache is emptied, so the new view is always freshly inflated. A cached view is
     * reused and its count goes up by one. A newly inflated view starts at count 1.
     */
    @Override
    public void switchPage(String layoutId, Bundle args, boolean clearStack) {
        // A stacked key with no cached view ends the unwinding with a NullPointerException.
        if (clearStack) {
            String tag = "";
            while (!layoutStack.isEmpty()) {
                tag = layoutStack.pop();
                final BaseUsercenterLayout layout = layoutViews.get(tag);
                if (layout == null) {
                    throw null;
                }
                layout.onHide();
            }
            // layoutRefCounts is kept; a count is overwritten with 1 when its key is inflated
            // again.
            layoutViews.clear();
        }

        BaseUsercenterLayout layout = null;
        layout = layoutViews.get(layoutId);
        if (layout == null) {
            // Unboxing throws NullPointerException for a key with no entry in layoutIds, before
            // the try block is reached.
            int layoutResId = layoutIds.get(layoutId);
            try {
                // container is passed only for layout params (attachToRoot false); the view is
                // added to container further down.
                layout = (BaseUsercenterLayout) LayoutInflater.from(AddAccountActivity.this)
                        .inflate(layoutResId, container, false);

                if (layout == null) {
                    throw null;
                }

                layoutRefCounts.put(layoutId, 1);
            } catch (Exception e) {
                layout = new BaseUsercenterLayout(this, null) {
                };
                layout.addView(new TextView(this));
                layoutRefCounts.put(layoutId, 1);
            }
        } else {
            // For example, a cached key at count 1 goes to 2, so goBack must pop it twice before
            // the view is hidden.
            layoutRefCounts.put(layoutId, layoutRefCounts.get(layoutId) + 1);
        }

        // The current top must still have a cached view or a NullPointerException is thrown; it is
        // removed from container without onHide.
        if (!layoutStack.isEmpty()) {
            String previous = layoutStack.peek();
            final BaseUsercenterLayout previousLayout = layoutViews.get(previous);
            if (previousLayout == null) {
                throw null;
            }
        }
        container.removeAllViews();
        container.addView(layout);

        if (args == null) {
            args = new Bundle();
        }
        // Extras overwrite keys of the same name in the caller's args, and a null args becomes a
        // new Bundle so extras always apply.
        args.putAll(extras);

        // The page is shown before it receives its arguments.
        layout.onShow();
        layout.setArguments(args);

        layoutViews.put(layoutId, layout);
        layoutStack.add(layoutId);
    }

    @Override
    public void forwardAccountInfo(CaptchaResult result) {

        // Only the username comes from the result; the other string fields are the literal noused.
        QihooAccount account = new QihooAccount("noused", result.username, "noused",
                "noused", false, null);

        authHelper.saveAccount(this, account);
        // Any subclass other than LoginActivity throws ClassCastException here, after the account
        // has already been saved.
        LoginActivity loginActivity = ((LoginActivity) this);
        UserInfoStore.getInstance(loginActivity.getApplicationContext()).setUserInfo(result);
        Intent broadCastIntent = new Intent();
        broadCastIntent.putExtra("FromMoon", "Success");
        // Result code 2 marks this path; submitAccountInfo reports 1.
        loginActivity.setResult(2, broadCastIntent);
        loginActivity.finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //初始化账号帮助类
        authHelper = new AccountHelper();
        authHelper.secretKey = "YOUR_SECRET_KEY";
        authHelper.appTag = "qihoo360_accounts_ui";
        authHelper.init(this);
        // requestWindowFeature has to come before setContentView, which Android enforces with an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.qihoo_accounts_add_account_activity);

        Bundle defaultExtras = new Bundle();
        defaultExtras.putInt("add_type", 255);
        defaultExtras.putInt("add_email_type", 255);
        defaultExtras.putInt("add_email", 255);
        defaultExtras.putString("init_user", "");
        defaultExtras.putBoolean("support_oversea_type", false);
        defaultExtras.putString("client_auth_from", "YOUR_CLIENT_FROM");
        defaultExtras.putString("client_auth_sign_key", "YOUR_SIGN_KEY");
        defaultExtras.putString("client_auth_crypt_key", "YOUR_CRYPT_KEY");
        defaultExtras.putString("user_head_icon_size", "s");
        this.extras = defaultExtras;

        if (this.extras.isEmpty() && getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras == null) {
            extras = new Bundle();
        }

        // With the default 255, 255 & 0xff is non-zero, so login_view; 0x0100 has no low bits but
        // a non-zero 0xff00 part, so regist_down_sms; 0 keeps login_view.
        addType = extras.getInt("add_type");
        if ((addType & 0xff) != 0) {
            currentView = "login_view";
        } else if ((addType & 0xff00) != 0) {
            currentView = "regist_down_sms";
        }

        // container must be assigned before switchPage, which adds views to it.
        container = (FrameLayout) findViewById(R.id.container);

        // With null args, the first page's arguments are exactly the extras.
        switchPage(currentView, null, true);
    }

    @Override
    public void onDestroy() {
        // Entries set to null by goBack are skipped.
        for (BaseUsercenterLayout v : layoutViews.values()) {
            if (v != null) {
                v.onHide();
            }
        }

        super.onDestroy();
    }

    @Override
    public void goBack() {
        final View currentLayout = getWindow().getDecorView();
        ViewUtils.hideSoftInput(AddAccountActivity.this, currentLayout);
        if (layoutStack.isEmpty()) {
            finish();
        } else {
            // The key leaves the stack before its count is examined.
            String oldId = layoutStack.pop();
            final BaseUsercenterLayout oldLayout = layoutViews.get(oldId);
            if (!layoutStack.isEmpty()) {
                String previousId = layoutStack.peek();
                BaseUsercenterLayout previousLayout = layoutViews.get(previousId);
                container.removeAllViews();
                // The page below is re-shown without new arguments, so it keeps the ones from its
                // own switchPage.
                container.addView(previousLayout);

                previousLayout.onShow();
            } else {
                // After finish, the count bookkeeping below still runs for the popped page.
                finish();
            }
            if (oldLayout == null) {
                throw null;
            }
            // A popped view gets onHide() only once its count is at most 1, and its cache entry becomes
            // null at 0. For example, a view pushed twice has count 2: the first pop leaves it at
            // 1 without b(), and the second pop calls onHide() and clears the entry.
            int refCount = layoutRefCounts.get(oldId);
            if (refCount <= 1) {
                oldLayout.onHide();
            }
            layoutRefCounts.put(oldId, refCount - 1);

            if (layoutRefCounts.get(oldId) <= 0) {
                layoutViews.put(oldId, null);
            }
        }
    }

    @Override
    public void showError(int what, int code, String msg) {
    }

    @Override
    public final void submitAccountInfo(CaptchaResult result) {
        try {
            // Unlike forwardAccountInfo, an empty or null username skips saving but still stores
            // the user info and finishes.
            if (!TextUtils.isEmpty(result.username)) {
                QihooAccount account = new QihooAccount("noused", result.username, "noused",
                        "noused", false, null);
                authHelper.saveAccount(this, account);
            }
            LoginActivity loginActivity = ((LoginActivity) this);
            UserInfoStore.getInstance(loginActivity.getApplicationContext()).setUserInfo(result);
            Intent broadCastIntent = new Intent();
            broadCastIntent.putExtra("FromMoon", "Success");
            loginActivity.setResult(1, broadCastIntent);
            loginActivity.finish();
        } catch (Exception err) {
        }
    }

    /**
     * Returns true for every input without reading it.
     */
    @Override
    public final boolean dispatchError(int what, int code, String msg) {
        return true;
    }
}
