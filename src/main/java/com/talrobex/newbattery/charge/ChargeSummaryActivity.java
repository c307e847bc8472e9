/*
 * Shows three counts, boost, cool and health, read from the launching Intent's extras; each is 0
 * when its extra is missing. Each count goes into a text view inside its own included layout.
 */
package com.talrobex.newbattery.charge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.function.R;

public class ChargeSummaryActivity extends BaseFrameActivity {

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        setContentView(R.layout.charge_detail_activity);
        Intent intent = getIntent();
        // With no Intent, the layout stays as inflated with no counts set.
        if (intent != null) {
            long boostCount = intent.getLongExtra("KEY_BOOST_COUNT", 0);
            long coolCount = intent.getLongExtra("KEY_COOL_COUNT", 0);
            long healthCount = intent.getLongExtra("KEY_HEALTH_COUNT", 0);

            // Each text view is looked up inside its own container. Every lookup is null-checked,
            // so a missing container or view is skipped instead of failing.
            View boostView = findViewById(R.id.boost_layout);
            if (boostView != null) {
                TextView boostCountText = boostView.findViewById(R.id.item_count1);
                if (boostCountText != null) {
                    boostCountText.setText(String.valueOf(boostCount));
                }
            }

            View coolView = findViewById(R.id.cool_layout);
            if (coolView != null) {
                TextView coolCountText = coolView.findViewById(R.id.item_count2);
                if (coolCountText != null) {
                    coolCountText.setText(String.valueOf(coolCount));
                }
            }

            View healthView = findViewById(R.id.health_layout);
            if (healthView != null) {
                TextView healthCountText = healthView.findViewById(R.id.item_count3);
                if (healthCountText != null) {
                    healthCountText.setText(String.valueOf(healthCount));
                }
            }
        }
    }
}
