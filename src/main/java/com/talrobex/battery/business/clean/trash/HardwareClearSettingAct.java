/*
 * Settings screen for cleaning: it sets its layout and title bar, makes this activity the click
 * listener of the two whitelist rows, and onClick opens the matching whitelist screen by the
 * tapped view's id.
 */
package com.talrobex.battery.business.clean.trash;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.power.sjsdzj1sdlja.R;
import com.ralrobex.sdk.whitelist.ProcessCleanWhiteListActivity;
import com.ralrobex.sdk.whitelist.TrashWhiteListActivity;
import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.NaviBar;

/**
 * Cleaning settings: entries to the trash-clean whitelist and the speed-up (process clean)
 * whitelist.
 */
public class HardwareClearSettingAct extends BaseFrameActivity implements View.OnClickListener {

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.activity_hardware_clear_setting);
        ((NaviBar) findViewById(R.id.nv_title_bar)).setTitle(getString(R.string.hardware_clear_setting_title));
        findViewById(R.id.tv_trash_whitelist).setOnClickListener(this);
        findViewById(R.id.tv_process_whitelist).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids of any other view match neither branch and do nothing. The trash whitelist gets its
        // intent from its own factory, and the process whitelist from an explicit class intent.
        if (v.getId() == R.id.tv_trash_whitelist) {
            startActivity(TrashWhiteListActivity.getStartIntent());
        } else if (v.getId() == R.id.tv_process_whitelist) {
            startActivity(new Intent(this, ProcessCleanWhiteListActivity.class));
        }
    }
}
