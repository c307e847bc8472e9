package com.talrobex.function.mm.ui;

import com.talrobex.framework.base.BaseFrameActivity;

/**
 * Base of the general pop-up ad pages (shown on triggers such as low power); the app-start interstitial splash is
 * never opened over them.
 */
public abstract class BaseGeneralPopAdActivity extends BaseFrameActivity {
}
