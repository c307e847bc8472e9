/*
 * An uninstall screen that reuses BaseAppUninstallActivity with pull refresh and the header turned
 * off. Each recognised sort choice records one statistics event.
 */
package com.talrobex.battery.business.app;

import android.content.Intent;
import android.text.TextUtils;

import com.talrobex.function.appmanage.uninstall.BaseAppUninstallActivity;

import unnamed.AppContext2;
import unnamed.LockScreenCallback;
import unnamed.StatisticsUploader;

public class AppUninstallActivity extends BaseAppUninstallActivity implements LockScreenCallback {

	public static Intent createIntent() {
		return new Intent(AppContext2.application, AppUninstallActivity.class);
	}

	@Override
	public void onSortChanged(String flag) {
		// A null or empty flag returns early; a switch on a null String would throw.
		if (TextUtils.isEmpty(flag)) {
			return;
		}
		switch (flag) {
		case "date":
            StatisticsUploader.getInstance().recordEvent("uninstall", "date");
			break;
		// The "launch_time" sort is recorded under the name "frequency".
		case "launch_time":
            StatisticsUploader.getInstance().recordEvent("uninstall", "frequency");
			break;
		case "size":
            StatisticsUploader.getInstance().recordEvent("uninstall", "size");
			break;
		// Unrecognised flags record nothing.
		default:
			break;
		}
	}

	@Override
	public boolean isPullRefreshEnabled() {
		return false;
	}

	@Override
	public boolean isHeaderEnabled() {
		return false;
	}
}
