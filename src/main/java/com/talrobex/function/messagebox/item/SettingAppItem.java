/*
 * Row view for the per-app switches of the message-box settings. setData shows an app's icon and
 * label and the switch image read from SpHelper. A click flips the stored value and redraws the
 * image. The key format comes from getKey, which BaseMonitorNotificationService also reads to
 * decide whether an app's notifications are taken.
 */
package com.talrobex.function.messagebox.item;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.function.R;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

import unnamed.AppContext2;
import unnamed.SpHelper;

/**
 * Row of the message-box settings: app icon, app name and the app's switch, stored as
 * "key_msg_box_app_" plus the package name (on until switched off).
 */
public class SettingAppItem extends LinearLayout implements View.OnClickListener {

    /** The list that shows the rows. */
    public interface SwitcherListener {
    }

    public ImageView iconView;
    public TextView nameView;
    public ImageButton switchButton;
    public MessageSettingActivity.AppInfo app;
    public SwitcherListener switcherListener;

    public SettingAppItem(Context context) {
        super(context);
        int pad = AppContext2.dpToPxWithContext(context, 12);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int size = AppContext2.dpToPxWithContext(context, 36);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setTextColor(0xFF212121);
        nameView.setTextSize(15);
        nameView.setPadding(pad, 0, pad, 0);
        addView(nameView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        switchButton = new ImageButton(context);
        switchButton.setBackground(null);
        switchButton.setOnClickListener(this);
        // The switch button is 48dp wide and as tall as the icon (36dp).
        addView(switchButton, new LayoutParams(AppContext2.dpToPxWithContext(context, 48), size));
    }

    /**
     * This is the one place the key is built, so the settings rows and the notification service
     * always read the same entry.
     */
    public static String getKey(String packageName) {
        return "key_msg_box_app_" + packageName;
    }

    public void setSwitcherListener(SwitcherListener listener) {
        this.switcherListener = listener;
    }

    public void setData(MessageSettingActivity.AppInfo app) {
        this.app = app;
        iconView.setImageDrawable(app.icon);
        nameView.setText(app.label);
        // The default is true, so an app never toggled counts as switched on.
        boolean on = SpHelper.getBoolean(getKey(app.packageName), true);
        switchButton.setImageResource(on ? R.drawable.on : R.drawable.off);
    }

    @Override
    public void onClick(View v) {
        // The stored value is read again rather than taken from the button image, so the row
        // follows whatever storage holds. app is set by setData, so setData must run before the
        // first click.
        boolean on = !SpHelper.getBoolean(getKey(app.packageName), true);
        SpHelper.putBoolean(getKey(app.packageName), on);
        switchButton.setImageResource(on ? R.drawable.on : R.drawable.off);
    }
}
