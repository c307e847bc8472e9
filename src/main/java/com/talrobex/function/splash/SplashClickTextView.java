/*
 * A plain AppCompatTextView subclass with only the three standard constructors, which the layout
 * inflater needs to create it from XML; it adds no behaviour, so its look comes entirely from
 * layout attributes.
 */
package com.talrobex.function.splash;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The "tap to see more" hint shown over a splash ad (inflated from the splash_bottom_click_stub stub).
 */
public class SplashClickTextView extends AppCompatTextView {

    public SplashClickTextView(Context context) {
        super(context);
    }

    public SplashClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SplashClickTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
