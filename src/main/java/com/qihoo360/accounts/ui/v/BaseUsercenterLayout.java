/*
 * Base linear layout for account pages that passes navigation, error display and account-result
 * calls on to the Context hosting it. Each call does nothing when that Context is not a
 * PageNavigator or an AddAccountActivity. Subclasses are inflated, then get their arguments
 * through setArguments and visibility changes through onShow and onHide. onFinishInflate wires the
 * optional top bar's back button and stores the title view that both setTitle overloads write to.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.R;
import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.CaptchaResult;
import unnamed.PageNavigator;

public abstract class BaseUsercenterLayout extends IcsLinearLayout {

    public boolean supportOversea = false;
    public String initUser = "";
    public TextView titleView;

    public BaseUsercenterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Navigation goes through the hosting Context, so a layout placed in any other kind of Context
     * ignores page switches.
     */
    public void switchPage(String tag, Bundle arguments, boolean init) {
        if (getContext() instanceof PageNavigator) {
            ((PageNavigator) getContext()).switchPage(tag, arguments, init);
        }
    }

    public void goBack() {
        if (getContext() instanceof PageNavigator) {
            ((PageNavigator) getContext()).goBack();
        }
    }

    public void showError(int errorType, int errorCode, String errorMsg) {
        if (getContext() instanceof AddAccountActivity) {
            ((AddAccountActivity) getContext()).showError(errorType, errorCode, errorMsg);
        }
    }

    /**
     * Returns the host activity's own answer, or false when the Context is not an
     * AddAccountActivity.
     */
    public boolean dispatchError(int errorType, int errorCode, String errorMsg) {
        if (getContext() instanceof AddAccountActivity) {
            return ((AddAccountActivity) getContext())
                    .dispatchError(errorType, errorCode, errorMsg);
        }
        return false;
    }

    /**
     * Empty hooks that subclasses override, for example to dismiss dialogs when their page is
     * hidden.
     */
    public void onHide() {
    }

    public void onShow() {
    }

    public void forwardAccountInfo(CaptchaResult ai) {
        if (getContext() instanceof AddAccountActivity) {
            ((AddAccountActivity) (getContext())).forwardAccountInfo(ai);
        }
    }

    public void submitAccountInfo(CaptchaResult ai) {
        if (getContext() instanceof AddAccountActivity) {
            ((AddAccountActivity) (getContext())).submitAccountInfo(ai);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // top bar
        try {
            View backView = findViewById(R.id.qihoo_accounts_top_back);
            backView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (getContext() instanceof PageNavigator) {
                        ((PageNavigator) getContext()).goBack();
                    }
                }
            });
            titleView = (TextView) findViewById(R.id.qihoo_accounts_top_title);
        } catch (Exception ignore) {
            // layout without a top bar
        }
    }

    /**
     * The bundle must not be null. Bundle.getString returns null for a missing "init_user", which
     * replaces the empty-string default.
     */
    public void setArguments(Bundle bundle) {
        supportOversea = bundle.getBoolean("support_oversea_type", false);
        initUser = bundle.getString("init_user");
    }

    /**
     * Both overloads are no-ops until onFinishInflate has found a title view.
     */
    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTitle(int resid) {
        if (titleView != null) {
            titleView.setText(resid);
        }
    }

}
