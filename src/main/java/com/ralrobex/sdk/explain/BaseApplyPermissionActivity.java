/*
 * On create the page jumps at once if WRITE_EXTERNAL_STORAGE is already granted, before any layout
 * or config is made. Otherwise it shows the explainer styled by createPageConfig, with a button
 * that asks for both storage permissions. The answer comes back to onRequestPermissionsResult,
 * which checks the real permission state and jumps when it is granted. A denial leaves the page up
 * so the button can ask again.
 */
package com.ralrobex.sdk.explain;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralrobex.sdk.BaseActivity;
import com.ralrobex.sdk.R;
import com.talrobex.framework.view.CommonButton;

import unnamed.PermissionPageConfig;

/**
 * Storage permission explainer. Once the permission is granted it starts the Intent of extra
 * "extra_key_jump" (marked with extra_key_jump = true so that page skips its own check) and
 * closes; leaving without it opens the Intent of "extra_key_jump_back" if one was given.
 */
public abstract class BaseApplyPermissionActivity extends BaseActivity {
    /**
     * The request code is matched in onRequestPermissionsResult to pick out this page's request.
     */
    public static final int REQUEST_STORAGE = 9999;
    public static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public PermissionPageConfig pageConfig;

    public abstract PermissionPageConfig createPageConfig();

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        if (hasStoragePermission()) {
            jump();
            return;
        }
        setContentView(R.layout.explain_activity_apply_permission);
        pageConfig = createPageConfig();
        View root = findViewById(R.id.permission_root);
        TextView tip = findViewById(R.id.tv_permission_tip);
        CommonButton button = findViewById(R.id.btn_grant_permission);
        // A config value of 0 keeps the layout's own look for that part.
        if (pageConfig.bgRes != 0) {
            root.setBackgroundResource(pageConfig.bgRes);
        }
        if (pageConfig.primaryColor != 0) {
            setSysBarColorRes(pageConfig.primaryColor);
        }
        if (pageConfig.textColor != 0) {
            tip.setTextColor(ContextCompat.getColor(this, pageConfig.textColor));
            button.setTextColor(ContextCompat.getColor(this, pageConfig.textColor));
        }
        if (pageConfig.textRes != 0) {
            button.setText(pageConfig.textRes);
        }
        if (pageConfig.buttonColor != 0) {
            // buttonColor goes to setBackgroundColor as a color value, unlike textColor, which is
            // a resource read through ContextCompat.getColor.
            button.setBackgroundColor(pageConfig.buttonColor);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityCompat.requestPermissions(BaseApplyPermissionActivity.this, PERMISSIONS, REQUEST_STORAGE);
            }
        });
    }

    public boolean hasStoragePermission() {
        // Only the write permission decides, even though both permissions are requested.
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is not read; the current state is checked instead, so a partial grant that
        // includes write still counts.
        if (requestCode == REQUEST_STORAGE && hasStoragePermission()) {
            jump();
        }
    }

    /**
     * Opens the page that asked for the permission and closes this one.
     */
    public void jump() {
        Intent target = getIntent().getParcelableExtra("extra_key_jump");
        if (target != null) {
            // The same key now carries a boolean on the target Intent.
            target.putExtra("extra_key_jump", true);
            startActivity(target);
        }
        // The page closes even when no target was given.
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent back = getIntent().getParcelableExtra("extra_key_jump_back");
        if (back != null) {
            startActivity(back);
        }
        // Back always closes the page, with or without a back target.
        finish();
    }
}
