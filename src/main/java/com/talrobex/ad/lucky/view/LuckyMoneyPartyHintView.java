/*
 * A centred text line that shows the list's loading, error or empty text for a given state.
 */
package com.talrobex.ad.lucky.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.power.sjsdzj1sdlja.R;

/**
 * State line of the lucky-money task list: 1 loading, 2 load failed, 3 no tasks.
 */
public class LuckyMoneyPartyHintView extends TextView {
    public int state;

    public LuckyMoneyPartyHintView(Context context) {
        this(context, null);
    }

    public LuckyMoneyPartyHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setState(int state) {
        this.state = state;
        // Every call makes the view visible. Hiding it is left to the caller.
        setVisibility(VISIBLE);
        switch (state) {
            case 1:
                setText(R.string.lucky_money_hint_loading);
                break;
            case 2:
                setText(R.string.network_loading_error);
                break;
            // Any state other than 1 or 2, not only 3, shows the empty text.
            default:
                setText(R.string.lucky_money_hint_empty);
                break;
        }
    }
}
