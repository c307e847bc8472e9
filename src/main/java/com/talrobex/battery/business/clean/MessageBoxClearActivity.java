/*
 * Message-box clean screen. When the base reports the result, showResult hands the remaining count
 * and the from_box flag to MessageListActivity, plays a slide transition and closes this screen.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.talrobex.function.messagebox.activity.BaseMessageBoxClearActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppContext2;

@RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class MessageBoxClearActivity extends BaseMessageBoxClearActivity {

    public static Intent newIntent(boolean fromBox) {
        Intent intent = new Intent(AppContext2.application, MessageBoxClearActivity.class);
        intent.putExtra("from_box", fromBox);
        return intent;
    }

    @Override
    public void showResult() {
        Intent intent = new Intent(MessageBoxClearActivity.this, MessageListActivity.class);
        intent.putExtra("clean_msg_count", remainingCount);
        intent.putExtra("from_box", fromBox);
        startActivity(intent);
        // Calling overridePendingTransition right after startActivity applies the slide to this
        // switch; finishing keeps this screen off the back stack.
        overridePendingTransition(R.anim.right_enter_anim, R.anim.left_exit_anim);
        finish();
    }
}
