/*
 * A phone-number LoginView variant. The country selector is shown, and the account field takes
 * phone input of up to 20 characters without autocomplete. Validation uses the selected country's
 * pattern, and the username sent is the country code followed by the typed number.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.Toast;

import com.qihoo360.accounts.R;

import unnamed.PhoneUtils;
import unnamed.ViewUtils;

public class OverseaLoginView extends LoginView {

    public OverseaLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean validateAccount(Context context, String account) {
        // On a mismatch, an empty account and a non-matching number get different toast messages,
        // and login() stops.
        if (!ViewUtils.matchesPattern(context, account, countrySelector.getPattern())) {
            String errorMsg ;
            if(TextUtils.isEmpty(account)){
                errorMsg = context.getString(R.string.qihoo_accounts_valid_phone_error_blankspace);
            }else {
                errorMsg = context.getString(R.string.qihoo_accounts_valid_phone_error_no_number);
            }
            Toast.makeText(context,errorMsg,Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onShow() {
        // Refreshes the selected country each time the page is shown, so the pattern and code used
        // by validation stay current.
        countrySelector.refreshSelectedCountry();
    }

    @Override
    public String getNumberPattern(){
        return countrySelector.getPattern();
    }

    @Override
	public String getUsername(){
		String username=super.getUsername();
		// The country code string is put directly in front of the typed number with no separator.
		username=countrySelector.getCountryCode()+username;
		return username;
	}

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        countrySelector.setVisibility(VISIBLE);

        titleView.setText(R.string.qihoo_accounts_login_oversea_title);
        accountEdit.setHintText(R.string.qihoo_accounts_oversea_login_account_hint);
        accountEdit.setEnableAutoComplete(false);
        accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        accountEdit.setMaxTextLength(20);
    }

    @Override
    public void setAccountText(String account) {
        // Text is accepted only when checkPhoneNumber returns 0 against the country from
        // ViewUtils.getSelectedCountry; otherwise the field is left unchanged, which also applies
        // to initUser and auto-login accounts.
        if (PhoneUtils.checkPhoneNumber(account, ViewUtils.getSelectedCountry(getContext()).pattern) == 0) {
            super.setAccountText(account);
        }
    }
}
