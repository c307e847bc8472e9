/*
 * Deep-clean screen on top of the base activity. onSafeCreate prepares result data for page type 7
 * and preloads the deep_clean_complete_front_ad ad. onCleanFinished forwards the freed size to
 * CleanProcessAdActivity, with CommonResultAnimActivity as the next page. Leaving the screen goes
 * back to MainActivity only when it was opened from a notification. isLocked decides from a stored
 * timestamp whether deep clean is open.
 */
package com.talrobex.battery.business.clean;

import android.content.Intent;
import android.os.Bundle;

import com.ralrobex.sdk.deep.BaseDeepClearActivity;
import com.talrobex.battery.business.ad.CleanProcessAdActivity;
import com.talrobex.battery.business.result.CommonResultAnimActivity;
import com.talrobex.battery.home.MainActivity;

import unnamed.AdManager;
import unnamed.AppContext2;
import unnamed.CleanResultDataSource;

public class DeepClearActivity extends BaseDeepClearActivity {
    public static Intent newIntent() {
        Intent intent = new Intent(AppContext2.application, DeepClearActivity.class);
        return intent;
    }

    @Override
    public void onExitPage() {
        // from_notify defaults to false, so a plain launch just finishes. CLEAR_TOP together with
        // SINGLE_TOP reuses an existing MainActivity in the task instead of stacking a new one.
        if (getIntent().getBooleanExtra("from_notify", false)) {
            Intent intent = MainActivity.createIntent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onCleanFinished(long freeSize) {
        Bundle resultArguments = new Bundle();
        resultArguments.putLong("extra_deep_clean_trash_size", freeSize);
        resultArguments.putInt("extra_page_type", 7);
        resultArguments.putString("extra_next_page_name", CommonResultAnimActivity.class.getName());
        resultArguments.putString("extra_process_ad_pos", "deep_clean_complete_front_ad");
        startActivity(CleanProcessAdActivity.createIntent(this, resultArguments));
        finish();
    }

    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        CleanResultDataSource.getInstance().load(7);
        AdManager.Holder.INSTANCE.preloadAd(this, "deep_clean_complete_front_ad");
    }

    /** The last unlock by reward video, as DeepCleanVideoActivity stores it. */
    public static final String KEY_LAST_UNLOCK_TIME = "sp_last_deep_clean_unlock_time";

    /** True while deep clean needs a reward video first: never unlocked, or the unlock is over 24 hours old. */
    public static boolean isLocked() {
        long unlockTime = unnamed.PrefsStore.getLong(KEY_LAST_UNLOCK_TIME, 0L, null);
        // Math.abs also counts an unlock time more than 24 hours in the future as locked. Example:
        // an unlock 25 hours ago gives 90,000,000 ms, which is over 86,400,000, so the result is
        // true; an unlock 1 hour ago gives false.
        return Math.abs(System.currentTimeMillis() - unlockTime) > 24L * 60 * 60 * 1000;
    }
}
