/*
 * Shows three fixed cooling rows built from titleIds and hintIds. Row 0 toggles the "warm_protect"
 * preference in the "c_s_f" store, row 1 opens AutoCoolingSettingActivity, and row 2 asks the
 * presenter to act and falls back to OneKeyOptimizer with CoolingDialogListener. The presenter is
 * created in the constructor with this activity as its callback and autoRequest off; onResume
 * refreshes it and redraws the list. showCoolingDialog is the presenter's way back in.
 */
package com.talrobex.battery.business.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ralrobex.sdk.BaseActivity;
import com.talrobex.framework.view.NaviBar;
import com.power.sjsdzj1sdlja.R;

import unnamed.AppUtils;
import unnamed.CoolingPresenter;
import unnamed.DefaultPreferences;
import unnamed.OneKeyOptimizer;
import unnamed.Prefs;
import unnamed.StatisticsUploader;

public class CoolingSettingActivity extends BaseActivity implements CoolingPresenter.Callback {

    public CoolingPresenter presenter;
    public CoolingAdapter adapter;

    /**
     * Built from the application context rather than an activity.
     */
    public static Intent createIntent() {
        return new Intent(AppUtils.context, CoolingSettingActivity.class);
    }

    /**
     * Because it is built in the constructor, the presenter exists before any lifecycle method
     * runs. The activity is passed both as the constructor argument and as the callback.
     */
    public CoolingSettingActivity() {
        CoolingPresenter presenter = new CoolingPresenter(this);
        presenter.callback = this;
        presenter.autoRequest = false;
        this.presenter = presenter;
    }

    /**
     * Relies on onSafeCreate having created the adapter before the first onResume; otherwise
     * notifyDataSetChanged would hit a null adapter.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.refresh();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSafeCreate(Bundle saveInstanceState) {
        super.onSafeCreate(saveInstanceState);
        setContentView(R.layout.activity_cooling_setting);
        NaviBar titleBar = (NaviBar) findViewById(R.id.navi_bar);

        titleBar.setListener(new NaviBar.Listener() {
            @Override
            public void onLeftClick() {
                onBackPressed();
            }

            @Override
            public void onRightClick() {
            }
        });

        adapter = new CoolingAdapter();

        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(adapter);
    }

    public static class CoolingViewHolder {
        public ImageButton switchButton;
        public View itemView;
        public TextView hintView;
        public int position;
        public TextView titleView;
        public TextView chevronView;
    }

    @Override
    public void showCoolingDialog() {
        // Uses the same OneKeyOptimizer path as the row 2 fallback in onClick.
        OneKeyOptimizer.run(new CoolingDialogListener(this));
    }

    public class CoolingAdapter extends BaseAdapter implements View.OnClickListener {
        /**
         * getCount uses the length of this array, and getView indexes hintIds with the same
         * position, so the two arrays must stay the same length and order.
         */
        public int[] titleIds = new int[]{
                R.string.item_warm_protect,
                R.string.cooling_auto_setting,
                R.string.cooling_one_key_create_desktop_icon,
        };

        public int[] hintIds = new int[]{
                R.string.item_warm_protect_hint,
                R.string.cooling_auto_setting_desc,
                R.string.cooling_one_key_create_desktop_icon_desc,
        };

        @Override
        @SuppressLint("InflateParams")
        public View getView(int position, View convertView, ViewGroup parent) {
            final CoolingViewHolder viewHolder;
            View rowView = null;
            // A new row stores its holder in the row tag, and recycled rows read it back instead
            // of repeating the lookups.
            if (null == convertView) {
                rowView = LayoutInflater.from(AppUtils.context).inflate(R.layout.item_cooling_setting, null);
                viewHolder = new CoolingViewHolder();
                viewHolder.switchButton = (ImageButton) rowView.findViewById(R.id.ib_switcher);
                viewHolder.hintView = (TextView) rowView.findViewById(R.id.tv_hint);
                viewHolder.titleView = (TextView) rowView.findViewById(R.id.tv_title);
                viewHolder.chevronView = (TextView) rowView.findViewById(R.id.btn_chevron);
                viewHolder.itemView = rowView;
                rowView.setTag(viewHolder);
            } else {
                rowView = convertView;
                viewHolder = (CoolingViewHolder) rowView.getTag();
            }

            viewHolder.position = position;
            viewHolder.titleView.setText(titleIds[position]);
            viewHolder.hintView.setText(hintIds[viewHolder.position]);
            // Both the switch and, for rows 1 and 2, the whole row carry the same holder, so
            // onClick works from either view.
            viewHolder.switchButton.setTag(viewHolder);

            boolean enabled = false;

            // Rows 1 and 2 show an arrow and make the whole row clickable. The default branch
            // resets the row click to null, shows the switch and hides the chevron, because a
            // recycled view may still carry another row's state.
            switch (viewHolder.position) {
                case 1:
                case 2:
                    viewHolder.switchButton.setImageResource(R.drawable.gray_arrow);
                    viewHolder.itemView.setOnClickListener(this);
                    break;
                default:
                    viewHolder.itemView.setOnClickListener(null);
                    viewHolder.switchButton.setVisibility(View.VISIBLE);
                    viewHolder.chevronView.setVisibility(View.GONE);

                    viewHolder.switchButton.setTag(viewHolder);
                    viewHolder.switchButton.setOnClickListener(this);

                    if (viewHolder.position == 0) {
                        // The preference defaults to true, so protection shows as on until the
                        // user turns it off.
                        enabled = Prefs.getBoolean("warm_protect", true, "c_s_f");
                    } else {
                        enabled = false;
                    }

                    viewHolder.switchButton.setImageResource(enabled ? R.drawable.on : R.drawable.off);

                    break;
            }

            return rowView;
        }

        @Override
        public void onClick(View view) {
            CoolingViewHolder tag = (CoolingViewHolder) view.getTag();
            switch (tag.position) {
                case 1:
                    Intent intent = new Intent(CoolingSettingActivity.this, AutoCoolingSettingActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    // The dialog path runs only when handleAction returns false.
                    if (!presenter.handleAction()) {
                        OneKeyOptimizer.run(new CoolingDialogListener(CoolingSettingActivity.this));
                    }
                    break;
                default:
                    boolean cur;

                    // When the switch is on, a click writes false to "warm_protect", records
                    // "set_close", shows the off image and writes false to
                    // "sp_key_charging_switch". When it is off, the same steps write true and
                    // record "set_open".
                    if (tag.position == 0) {
                        cur = Prefs.getBoolean("warm_protect", true, "c_s_f");
                    } else {
                        cur = false;
                    }

                    switch (tag.position) {
                        case 0:
                            Prefs.putBoolean("warm_protect", !cur, "c_s_f");
                            StatisticsUploader.getInstance().recordEvent("charge", cur ? "set_close" : "set_open");
                            cur = !cur;
                            break;
                        default:
                            break;
                    }

                    tag.switchButton.setImageResource(cur ? R.drawable.on : R.drawable.off);

                    // The new value is also copied into DefaultPreferences under a separate key,
                    // so both stores agree after each toggle.
                    DefaultPreferences.getInstance().putBoolean("sp_key_charging_switch", cur);

                    break;
            }
        }

        @Override
        public int getCount() {
            return titleIds.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }
    }
}
