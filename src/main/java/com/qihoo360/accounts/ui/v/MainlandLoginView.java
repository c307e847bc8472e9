/*
 * A LoginView variant that hides the country selector and shows an overseas-login link only when
 * supportOversea is set. Clicks on that link switch to the "overse_login_view" page, and every
 * other click goes to LoginView.onClick.
 */
package com.qihoo360.accounts.ui.v;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qihoo360.accounts.R;

public class MainlandLoginView extends LoginView {

    public MainlandLoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
	public void onFinishInflate() {
		super.onFinishInflate();

        overseaButton = (TextView) findViewById(R.id.qihoo_accounts_login_oversea);
        updateOverseaButton();
        countrySelector.setVisibility(GONE);
	}

    @Override
    public void setArguments(Bundle args) {
        // The link's state is recomputed after the base class has applied the arguments.
        super.setArguments(args);
        updateOverseaButton();
    }

    public TextView overseaButton;

    public final void updateOverseaButton() {
        if (supportOversea) {
            overseaButton.setVisibility(VISIBLE);
            overseaButton.setOnClickListener(this);
        } else {
            overseaButton.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only this view registers itself on the link, and only when supportOversea is true.
        if (id== R.id.qihoo_accounts_login_oversea) {
            switchPage("overse_login_view",null,false);
        } else {
            super.onClick(v);
        }
    }
}
