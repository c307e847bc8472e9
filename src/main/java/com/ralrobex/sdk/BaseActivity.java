/*
 * Reads a guide-mode flag from the launching intent and applies a navigation style to a NaviBar,
 * where any style field left at zero means not set and is skipped.
 */
package com.ralrobex.sdk;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

import unnamed.AppContext2;
import unnamed.NaviStyle;

public abstract class BaseActivity extends BaseFrameActivity {
    public boolean cleanGuide;
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        // If the extra is absent, the field's current value (false by default) is kept, so
        // subclasses that set it first are not overridden.
        cleanGuide = getIntent().getBooleanExtra("extra_clean_guide", cleanGuide);
    }

    /**
     * Each attribute is applied on its own, so a style may set any subset; zero is the "unset"
     * marker for both colors and resource ids.
     */
    public void applyNaviStyle(NaviBar naviBar, NaviStyle style) {
        if (style.statusBarColor != 0) {
            AppContext2.setStatusBarColor(this, style.statusBarColor);
        }
        if (style.naviBackground != 0) {
            naviBar.setBackgroundResource(style.naviBackground);
        }
        if (style.leftBtnRes != 0) {
            naviBar.setLeftBtnResource(style.leftBtnRes);
        }
        if (style.titleRes != 0) {
            naviBar.setTitle(getString(style.titleRes));
        }
        if (style.titleColor != 0) {
            naviBar.setTitleColor(ContextCompat.getColor(this, style.titleColor));
        }
        if (style.rightBtnBg != 0) {
            naviBar.setRightBtnBgResource(style.rightBtnBg);
        }
    }
}
