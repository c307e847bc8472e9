/*
 * Signs the user in through the sign-in pages of AddAccountActivity.
 */
package com.talrobex.account;

import android.content.Intent;

import com.qihoo360.accounts.ui.a.AddAccountActivity;

import unnamed.AppContext2;

/**
 * The app's sign-in screen: the sign-in pages of AddAccountActivity. It finishes with result 1 or
 * 2 once a user has signed in.
 */
public class LoginActivity extends AddAccountActivity {

    /**
     * Built on the application context; Android needs FLAG_ACTIVITY_NEW_TASK to start it from a
     * context that is not an Activity.
     */
    public static Intent newIntent() {
        return new Intent(AppContext2.application, LoginActivity.class);
    }
}
