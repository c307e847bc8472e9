/*
 * Entry screen for the message box on the base activity, with a launch-intent factory.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.RequiresApi;

import com.talrobex.function.messagebox.activity.BaseMessageBoxOpenActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MessageBoxOpenActivity extends BaseMessageBoxOpenActivity {

    public static Intent newIntent() {
        return new Intent(AppContext2.application, MessageBoxOpenActivity.class);
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // Unlike the sibling screens, the bar color is set after super.onSafeCreate, once base
        // creation has run.
        setSysBarColorRes(R.color.common_blue);
    }
}
