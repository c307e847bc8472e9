package com.ralrobex.sdk.boost;

/**
 * Memory boost page base: the scan logic and UI of BaseBoostUiActivity, which the app page
 * extends with its ad and result routing.
 */
public abstract class BaseBoostActivity extends BaseBoostUiActivity {
}
