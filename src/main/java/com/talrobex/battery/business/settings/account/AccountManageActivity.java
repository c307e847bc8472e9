/*
 * Account settings screen with two actions: signing out clears the stored user info, shows a short
 * toast and closes the screen, while unregistering opens the account-cancellation screen on top of
 * it. Both buttons are wired in onSafeCreate, after the layout is inflated, and share this
 * activity as their click listener, which dispatches by view id.
 */
package com.talrobex.battery.business.settings.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.talrobex.framework.base.BaseFrameActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;
import unnamed.CaptchaResult;
import unnamed.UserInfoStore;

public class AccountManageActivity extends BaseFrameActivity implements View.OnClickListener {

    public static Intent getStartIntent() {
        return new Intent(AppContext2.application, AccountManageActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_account_manage);
        findViewById(R.id.tv_sign_out).setOnClickListener(this);
        findViewById(R.id.tv_unregister).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sign_out:
                // Storing null as the user info is how sign-out happens here; the cast fixes the
                // parameter type the null is passed as.
                UserInfoStore.getInstance(getApplicationContext()).setUserInfo((CaptchaResult) null);
                Toast.makeText(AccountManageActivity.this, R.string.logout_success, Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.tv_unregister:
                startActivity(AccountUnregisterActivity.getStartIntent());
                break;
        }
    }
}
