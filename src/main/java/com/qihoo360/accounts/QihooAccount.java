/*
 * Plain value holder for one signed-in account: every field is final and set once by the
 * constructor, and extras keeps the Bundle that was passed in, so later changes to that Bundle
 * show through.
 */
package com.qihoo360.accounts;

import android.os.Bundle;

/**
 * An account kept on the device after a sign-in: the account name, the user name, the Q and T
 * tokens, whether the user has a head picture, and extras.
 */
public class QihooAccount {
    public final String account;
    public final String username;
    public final String q;
    public final String t;
    public final boolean headFlag;
    public final Bundle extras;

    public QihooAccount(String account, String username, String q, String t, boolean headFlag,
            Bundle extras) {
        this.account = account;
        this.username = username;
        this.q = q;
        this.t = t;
        this.headFlag = headFlag;
        this.extras = extras;
    }
}
