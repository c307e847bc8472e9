package com.talrobex.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's plain action button.
 */
public class CommonButton extends Button {

    public CommonButton(Context context) {
        super(context);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonBackgroundResource(int resId) {
        setBackgroundResource(resId);
    }
}
