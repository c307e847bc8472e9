/*
 * Callback passed to OneKeyOptimizer.run. When it fires, it shows a ConfirmDialog with the
 * cooling-setting message and does not use the three boolean arguments.
 */
package com.talrobex.battery.business.settings;

import com.power.sjsdzj1sdlja.R;

import unnamed.ConfirmDialog;
import unnamed.ShortcutRegistry;

public class CoolingDialogListener implements ShortcutRegistry.Callback {
  public final CoolingSettingActivity activity;

  public CoolingDialogListener(CoolingSettingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onResult(boolean b, boolean b1, boolean b2) {
    ConfirmDialog dialog = new ConfirmDialog(activity);
    String message = activity.getString(R.string.cooling_setting_dialog_msg);
    dialog.messageView.setText(message);
    // The listener overrides nothing, so the dialog buttons get only what ConfirmDialog.Listener
    // does by default.
    dialog.listener = new ConfirmDialog.Listener() {
    };
    dialog.show();
  }
}
