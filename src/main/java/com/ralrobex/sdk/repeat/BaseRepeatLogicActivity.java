/*
 * Holds the RepeatFileManager for a duplicate-file screen. A new one is created in each
 * onSafeCreate, after the superclass setup. Until then the field is null, so subclasses and page
 * fragments may read it only after that call.
 */
package com.ralrobex.sdk.repeat;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ralrobex.sdk.BaseActivity;

import unnamed.RepeatFileManager;

/**
 * Activity 基类,包含重复文件数据模型的引用
 */

public abstract class BaseRepeatLogicActivity extends BaseActivity {

    /**
     * 数据模型的引用
     */
    public RepeatFileManager repeatLogic;

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        repeatLogic = new RepeatFileManager();
    }
}
