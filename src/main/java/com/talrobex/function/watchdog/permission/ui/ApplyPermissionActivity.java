/*
 * Storage permission screen that asks for WRITE_EXTERNAL_STORAGE when the user taps the grant
 * button, and closes itself once the permission is held, both on the grant callback and on every
 * resume. It acts as its own PermissionResultListener. The rationale flag read at creation decides
 * the first denial: if a rationale was due, that denial only clears the flag, while later denials
 * open this app's details settings page with a storage tips screen of type 1000.
 */
package com.talrobex.function.watchdog.permission.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.talrobex.function.R;
import com.talrobex.function.watchdog.keepalive.PermissionActivity;

import unnamed.PermissionResultListener;
import unnamed.StringUtils;

/**
 * Description: 申请文件存储权限页面
 */
public class ApplyPermissionActivity extends PermissionActivity implements PermissionResultListener {

    public boolean rationaleShown;

    /**
     * 检查权限, 申请权限
     * @param activity
     * @param sourceName 来源页
     * @param l  检查权限回调
     */
    public static void requestStoragePermission(ApplyPermissionActivity activity, String sourceName,PermissionResultListener l,String[] permissions) {
        // The listener is stored before the check; if every permission is already held it is
        // called at once, otherwise the system dialog is requested with code 9999.
        activity.resultListener = l;
        if (activity.hasPermissions(permissions)) {
            if (activity.resultListener != null) {
                activity.resultListener.onPermissionGranted();
            }
        } else {
            ActivityCompat.requestPermissions(activity,permissions,9999);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back from settings with the permission granted closes the screen.
        if (hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            finish();
        }
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_permission);
        findViewById(R.id.btn_grant_permission).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Passes an empty source name, with this activity as both target and listener.
                requestStoragePermission(ApplyPermissionActivity.this,"",ApplyPermissionActivity.this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
            }
        });
        rationaleShown = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onPermissionGranted() {
        finish();
    }

    @Override
    public void onPermissionDenied() {
        if (rationaleShown) {
            rationaleShown = false;
        } else {
            // The app details page opens only if some activity handles it; the storage tips
            // overlay is started either way.
            Intent intent = StringUtils.createIntentAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivity(intent);
            }
            AbsPermissionTipsActivity.startTipsActivity(ApplyPermissionActivity.this,1000);
        }
    }

    @Override
    public void onPermissionIgnored() {

    }
}
