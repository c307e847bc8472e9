/*
 * Gives the base permission-request page its look: primary color, background drawable, text color
 * and text string as resource ids, plus a button color resolved to a color value.
 */
package com.talrobex.battery.business.clean;

import androidx.core.content.ContextCompat;

import com.ralrobex.sdk.explain.BaseApplyPermissionActivity;
import com.power.sjsdzj1sdlja.R;

import unnamed.PermissionPageConfig;

public class ApplyPermissionActivity extends BaseApplyPermissionActivity {

    @Override
    public PermissionPageConfig createPageConfig() {
        PermissionPageConfig.PermissionPageConfigBuilder builder = new PermissionPageConfig.
                PermissionPageConfigBuilder();
        builder.primaryColor = R.color.colorPrimary;
        builder.bgRes = R.drawable.permission_bg;
        builder.textColor = R.color.white;
        builder.textRes = R.string.grant_permission;
        // Unlike the other fields, this one is resolved through ContextCompat, so it needs this
        // activity as context.
        builder.buttonColor = ContextCompat.getColor(this, R.color.colorPrimary);
        return new PermissionPageConfig(builder, null);
    }
}
